package com.galravel.insurance;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.appbase.ApiEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

import stub.server.BackendServer;

/**
 * The host's part for the tests and the launcher, done before the app's Application starts:
 * the backend's stand-in on a free loopback port with the app pointed at it, and ARouter's
 * route-table cache as an installed APK's first dex scan leaves it (Robolectric gives ARouter no dex
 * to scan).
 */
public final class AppHost {

    public static BackendServer server;

    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";

    private AppHost() {
    }

    static void prepare(Context app) {
        try {
            if (server != null) {
                server.stop();
            }
            server = BackendServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(ApiEnvironment.SERVER_URL_PROPERTY, server.url());
        ApiManager.release();
        resetRouter();
        seedRouteCache(app);
    }

    private static void seedRouteCache(Context app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(
                            ROUTES + "Root$$app", ROUTES + "Providers$$app", ROUTES + "Interceptors$$app",
                            ROUTES + "Root$$arouterapi", ROUTES + "Providers$$arouterapi")))
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Robolectric keeps statics between tests but makes a new Application each time. */
    private static void resetRouter() {
        try {
            setStatic(ARouter.class, "hasInit", false);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            setStatic(Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl"), "interceptorHasInit", false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
