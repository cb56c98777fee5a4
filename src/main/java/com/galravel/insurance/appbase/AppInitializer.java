/*
 * Singleton that prepares the data dictionary, the file cache and the preference helper with the
 * given context, keeps the application context, and last calls ApiEnvironment.selectDefaultEnv.
 * AppBaseApplication.onCreate calls init, so the environment is chosen only after the storage
 * helpers are initialised.
 */
package com.galravel.insurance.appbase;

import android.content.Context;

import com.minofen.appbasemodule.dictionary.DataDictionaryLoader;
import com.minofen.appbasemodule.prefs.PrefsHelper;
import com.minofen.appbasemodule.utils.LogUtils;

public class AppInitializer {
    private static final String TAG = AppInitializer.class.getSimpleName();

    public static final AppInitializer instance = new AppInitializer();
    Context appContext;

    private AppInitializer() {

    }

    /**
     * 应用默认构建配置
     */
    private void applyDefaultEnvironment() {
        ApiEnvironment.selectDefaultEnv();
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * 初始构建工具类和必须的整体配置
     */
    public void init(Context appContext) {
        //数据字典
        DataDictionaryLoader instance = DataDictionaryLoader.INSTANCE;
        instance.init(appContext);
        //缓存
        CacheManager.instance.init(appContext);

        PrefsHelper.INSTANCE.init(appContext);

        this.appContext = appContext.getApplicationContext();
        LogUtils.d(TAG, "init: ");
        applyDefaultEnvironment();

    }

}
