package com.minofen.appbasemodule.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：颜色、图标深浅、沉浸式、fitsSystemWindows
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * darkIcons true gives dark status bar icons, for a light bar; false gives white ones.
     */
    public static void setStatusBarMode(Activity activity, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarLightMode(Activity activity, boolean darkIcons) {
        setStatusBarMode(activity, darkIcons);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean darkIcons) {
        setStatusBarMode(activity, darkIcons);
    }

    /**
     * The content root (the first child of android.R.id.content) keeps clear of the system bars
     * when fit is true.
     */
    public static void setFitSystemWindow(Activity activity, boolean fit) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fit);
        }
    }

    /**
     * Immersive: a transparent status bar with the layout drawn behind it; darkIcons as in
     * setStatusBarMode.
     */
    public static void setImmersive(Activity activity, boolean immersive, boolean darkIcons) {
        if (immersive) {
            setStatusBarColor(activity, Color.TRANSPARENT);
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setStatusBarMode(activity, darkIcons);
    }
}
