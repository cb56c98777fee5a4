/*
 * Singleton that, when init is called, keeps the application context and lists the asset names
 * under the datadic folder.
 */
package com.minofen.appbasemodule.dictionary;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataDictionaryLoader {

    public static final DataDictionaryLoader INSTANCE = new DataDictionaryLoader();

    private Context context;
    private String[] assetFileNames;
    private Map<String, List<?>> cache = new HashMap<>();

    private DataDictionaryLoader() {
    }

    public void init(Context applicationContext) {
        // Keeps the application context rather than the one passed in, so the singleton holds no
        // activity.
        this.context = applicationContext.getApplicationContext();
        AssetManager assetManager = this.context.getResources().getAssets();

        try {
            assetFileNames = assetManager.list("datadic");
        } catch (IOException e) {
            // On failure the error is only printed, and assetFileNames keeps its previous value,
            // which is null if it was never set.
            e.printStackTrace();
        }
    }
}
