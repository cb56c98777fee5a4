/*
 * Draws a horizontal row of round dots, one per page, with one of them highlighted. setCount
 * rebuilds every dot with the first one selected. switchPosition repaints only the old and new
 * dots, so the caller must pass the previously selected index or the old highlight stays.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 引导页圆点指示器：当前页的圆点高亮
 */
public class IndicatorView extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#B48C54");
    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCount(int count) {
        removeAllViews();
        // This is 8 dp in pixels. With density 2.0 each dot is 16 px square with 8 px of margin on
        // each side, so neighbouring dots are 16 px apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
            setDot(dot, i == 0);
        }
    }

    public void switchPosition(int oldPosition, int newPosition) {
        // Indexes outside the current dots, such as -1 for no previous page, are skipped instead
        // of throwing.
        if (oldPosition >= 0 && oldPosition < getChildCount()) {
            setDot(getChildAt(oldPosition), false);
        }
        if (newPosition >= 0 && newPosition < getChildCount()) {
            setDot(getChildAt(newPosition), true);
        }
    }

    /**
     * A new oval drawable is created on every call, so no two dots share one drawable.
     */
    private void setDot(View dot, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        dot.setBackground(drawable);
        dot.setSelected(selected);
    }
}
