/*
 * Application entry point whose onCreate stores the static context, then sets up the image loader,
 * runs AppInitializer (which also selects the server environment), the StartupHelper steps, the
 * hidden-API warning suppression and Fresco, and finally starts tracking activities. Lifecycle
 * callbacks add each created activity to a list and remove it when destroyed, which lets exit()
 * finish every activity still alive. getContext is the static handle that other classes, such as
 * IntentActions, read while building their values.
 */
package com.galravel.insurance.appbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.galravel.insurance.util.GlideImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.previewlibrary.ZoomMediaLoader;
import com.minofen.appbasemodule.utils.LogUtils;

import framework.app.core.module.startup.StartupHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppBaseApplication extends Application {

    /**
     * 当前使用的参数
     */
    public String currentWechatType = "bindWechat";
    public String thirdUserId = "";
    public String thirdUserType = "";

    public String latestVersion;
    public String latestVersionUrl;

    public int statusBarHeight = 0;

    private static Context appContext ;
    private List<Activity> activities = new ArrayList<>();

    public static String TAG = AppBaseApplication.class.getSimpleName();

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
        // during start-up on platforms without native multidex support.
        MultiDex.install(this);
    }

    public void exit(){
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * Sets debug logging from isTestFlag, which is false in this build, and stores this instance
     * as the static context.
     */
    public void init() {
        try {
            LogUtils.setDebug(ApiEnvironment.isTestFlag());

            appContext = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getContext is non-null for everything initialised below, including any
        // class whose static fields read it.
        appContext = this;

        ZoomMediaLoader.getInstance()
                .init(new GlideImageLoader());

        AppInitializer.instance.init(this);
        StartupHelper.preInit();
        StartupHelper.configure();
        StartupHelper.init(this);
        disableHiddenApiWarning();
        Fresco.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogUtils.log(TAG, "onActivityCreated " + activity);
                // The list holds an activity only between its create and destroy callbacks.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtils.log(TAG, "onActivityDestroyed\t" + activity);
                activities.remove(activity);
            }
        });
    }

    /**
     * On API level 28 and above, gets the current ActivityThread through reflection and sets its
     * mHiddenApiWarningShown field to true; any reflection failure is printed and start-up
     * continues.
     */
    private void disableHiddenApiWarning() {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Class clazz = null;
                clazz = Class.forName("android.app.ActivityThread");
                Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                Object activityThread = currentActivityThread.invoke(null);
                Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static Context getContext() {
        return appContext;
    }
}
