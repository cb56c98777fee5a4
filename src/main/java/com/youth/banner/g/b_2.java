package com.youth.banner.g;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Extends Serializable, so implementations should keep only serializable fields, or anything
 * holding them cannot be serialized.
 */
public interface b_2<T extends View> extends Serializable {
    /**
     * 加载图片的逻辑
     *
     * @param context   context
     * @param path      图片路径
     * @param imageView 图片控件
     */
    void r(Context context, Object path, T imageView);

    /**
     * 创建图片控件
     */
    T n(Context context, Object path);

}
