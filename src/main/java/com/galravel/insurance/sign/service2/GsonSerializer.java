package com.galravel.insurance.sign.service2;

import android.content.Context;

import com.google.gson.Gson;

import com.alibaba.android.arouter.facade.service.SerializationService;

import java.lang.reflect.Type;

/**
 * Backs ARouter's SerializationService with one shared Gson instance, which converts objects
 * passed through routes to JSON and back; init needs no setup.
 */
public final class GsonSerializer implements SerializationService {
    private final Gson gson = new Gson();

    @Override
    public String object2Json(Object instance) {
        String json = gson.toJson(instance);
        return json;
    }

    /**
     * Takes a reflective Type, so parameterised types such as List<Foo> keep their element type,
     * which json2Object's Class argument cannot express.
     */
    @Override
    public <T> T parseObject(String input, Type clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return gson.fromJson(input, clazz);
    }

}
