/*
 * The fields are public in this stub, while JsBridge's Message keeps them private behind getters
 * and setters.
 */
package com.github.lzyzsd.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for JsBridge's Message: one call or answer on the bridge, carried as JSON. */
public class Message {
    public String callbackId;
    public String responseId;
    public String responseData;
    public String data;
    public String handlerName;

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("callbackId", callbackId).putOpt("responseId", responseId).putOpt("responseData", responseData)
                    .putOpt("data", data).putOpt("handlerName", handlerName);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }

    static List<Message> toList(String json) {
        List<Message> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Message m = new Message();
                m.callbackId = text(o, "callbackId");
                m.responseId = text(o, "responseId");
                m.responseData = text(o, "responseData");
                m.data = text(o, "data");
                m.handlerName = text(o, "handlerName");
                list.add(m);
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    /** A page may send objects as data; the handlers take them as JSON text. */
    private static String text(JSONObject o, String key) {
        Object v = o.opt(key);
        return v == null || v == JSONObject.NULL ? null : v.toString();
    }
}
