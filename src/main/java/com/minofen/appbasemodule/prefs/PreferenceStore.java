/*
 * Singleton wrapper around one private SharedPreferences file named zaappdata, opened when
 * INSTANCE is created. Keys are lowercased on both write and read, so "Token" and "token" name the
 * same entry.
 */
package com.minofen.appbasemodule.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public static final PreferenceStore INSTANCE = new PreferenceStore();

    Context context;
    SharedPreferences preferences;

    private PreferenceStore() {
        // Runs during class initialization, so ContextHolder must already supply a non-null
        // context, because getApplicationContext is called on it.
        init(ContextHolder.INSTANCE.getContext());
    }

    private SharedPreferences openPreferences() {
        return context.getSharedPreferences(
                "zaappdata", Context.MODE_PRIVATE);
    }

    private void init(Context applicationContext) {
        // Later calls are ignored once a context is stored.
        if (context != null) {
            return;
        }

        this.context = applicationContext.getApplicationContext();
        this.preferences = openPreferences();
    }

    public static String getString(String key, String defVal) {
        SharedPreferences preferences = INSTANCE.preferences;
        // A null key throws here, whereas putString2 ignores null and empty keys.
        if (preferences.contains(key.toLowerCase())) {
            return preferences.getString(key.toLowerCase(), defVal);
        }

        return defVal;
    }

    public static void putString(String key, String val) {
        INSTANCE.putString2(key, val);
    }

    public void putString2(String key, String val) {
        if(key == null || "".equals(key)){
            return;
        }
        try {
            // commit writes synchronously; any exception is printed and not rethrown.
            this.preferences.edit().putString(key.toLowerCase(), val)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
