package com.galravel.insurance.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.minofen.appbasemodule.prefs.ContextHolder;
import com.minofen.appbasemodule.utils.DensityUtils;

/**
 * 资源工具：dp 换算、按 id 取尺寸/颜色、按名字查找图片资源（未带 Context 的方法用应用 Context）
 */
public class ResourceUtils {

    public static int dpToPx(Context context, float dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }

    public static int getDimenPixelSize(int dimenRes) {
        return appContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getColorById(int colorRes) {
        return ContextCompat.getColor(appContext(), colorRes);
    }

    /**
     * The drawable named name, or 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * A drawable of that name, else a mipmap of that name, else 0.
     */
    public static int getDrawableOrMipmapId(String name) {
        Context context = appContext();
        int id = getDrawableId(context, name);
        return id != 0 ? id : context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    private static Context appContext() {
        return ContextHolder.INSTANCE.getContext();
    }
}
