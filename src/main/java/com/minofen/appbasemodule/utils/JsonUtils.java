package com.minofen.appbasemodule.utils;

import com.google.gson.Gson;

/**
 * One shared Gson; Java code reads GSON, Kotlin code gson.
 */
public class JsonUtils {

    public static final Gson GSON = new Gson();

    public static final Gson gson = GSON;
}
