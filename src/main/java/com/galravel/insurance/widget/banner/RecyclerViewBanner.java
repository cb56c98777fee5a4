/*
 * A RecyclerView that installs a horizontal, non-reversed LinearLayoutManager when inflated, so
 * its items line up and scroll side by side.
 */
package com.galravel.insurance.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * fragment_homepage_baoa 里的横向轮播列表（HomeBindingBase 的视图类型）
 */
public class RecyclerViewBanner extends RecyclerView {

    public RecyclerViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }
}
