/*
 * Process-wide holder for the application context, which other singletons read.
 */
package com.minofen.appbasemodule.prefs;

import android.content.Context;

/**
 * 持有应用 Context，供 PreferenceStore 等单例使用
 */
public class ContextHolder {

    public static final ContextHolder INSTANCE = new ContextHolder();

    private Context context;

    private ContextHolder() {
    }

    /**
     * Null until setContext runs.
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Storing the application context keeps no activity alive; a null argument throws.
        this.context = context.getApplicationContext();
    }
}
