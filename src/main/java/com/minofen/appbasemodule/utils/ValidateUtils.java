/*
 * Checks whether a whole string is shaped like an email address; null gives false.
 */
package com.minofen.appbasemodule.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
