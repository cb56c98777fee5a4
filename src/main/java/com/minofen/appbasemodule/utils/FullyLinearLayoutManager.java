/*
 * A LinearLayoutManager made from only a Context, so it keeps the default vertical orientation; it
 * overrides nothing.
 */
package com.minofen.appbasemodule.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 放在滚动视图里的列表用：按全部条目的高度测量自己（LinearLayoutManager 的 autoMeasure 即如此）
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
