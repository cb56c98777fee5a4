/*
 * Stores the application context in ContextHolder. It has to run before anything reads that
 * context, which is null until then.
 */
package com.minofen.appbasemodule.prefs;

import android.content.Context;

/**
 * 偏好存储初始化：把应用 Context 交给 ContextHolder，PreferenceStore 首次使用时从中取得
 */
public class PrefsHelper {

    public static final PrefsHelper INSTANCE = new PrefsHelper();

    private PrefsHelper() {
    }

    public void init(Context context) {
        ContextHolder.INSTANCE.setContext(context);
    }
}
