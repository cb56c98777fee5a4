package com.minofen.appbasemodule.utils;

import android.content.Context;

/**
 * 尺寸工具：dp 与像素换算、屏幕宽度
 */
public class DensityUtils {

    /**
     * Rounded to the nearest pixel, e.g. 10dp at density 3 gives 30.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
