package com.galravel.insurance.sign.service2;

import android.content.Context;

import com.google.gson.Gson;

import f.a.a.a.d.e.f_2;

import java.lang.reflect.Type;

public final class GsonSerializer implements f_2 {
    private final Gson gson = new Gson();

    @Override
    public String e(Object instance) {
        String json = gson.toJson(instance);
        return json;
    }

    @Override
    public <T> T q(String input, Type clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public void b(Context context) {

    }

}
