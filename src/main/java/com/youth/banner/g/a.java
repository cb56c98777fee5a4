package com.youth.banner.g;

import android.widget.ImageView;

/**
 * 图片加载框架的基类,如果您使用的是 ImageView 可以继承本基类
 */
public abstract class a implements b_2<ImageView> {
}
