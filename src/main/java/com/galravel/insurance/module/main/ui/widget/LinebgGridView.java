/*
 * Draws optional thin divider lines between grid cells on top of the normal rendering, and
 * measures the grid at its full content height. setShowBGg switches the lines on, and dispatchDraw
 * reads that flag on every frame.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.minofen.appbasemodule.utils.DensityUtils2;

public class LinebgGridView extends GridView {
    private boolean showBg = false;

    public LinebgGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LinebgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinebgGridView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!showBg) {
            return;
        }
        View localView = getChildAt(0);
        // nothing to draw for an empty grid or a cell that has not been laid out yet
        if (localView == null || localView.getWidth() == 0) {
            return;
        }
        // The column count comes from the first cell's width, so the result is right only when
        // every cell has that width.
        int columns = getWidth() / localView.getWidth();
        int childCount = getChildCount();
        Paint localPaint;
        localPaint = new Paint();
        localPaint.setStyle(Paint.Style.STROKE);
        localPaint.setStrokeWidth(DensityUtils2.dp2px(getContext(), 1.0F));
        localPaint.setColor(Color.parseColor("#f5f5f5"));
        // Example with 7 cells in 3 columns: cells 3 and 6 end a row and get only a bottom line.
        // Cell 7 sits in the partial last row and gets only a right line. Every other cell gets
        // both.
        for (int i = 0; i < childCount; i++) {
            View cellView = getChildAt(i);
            if ((i + 1) % columns == 0) {

                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), localPaint);
            } else if ((i + 1) > (childCount - (childCount % columns))) {
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), localPaint);
            } else {
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), localPaint);
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), localPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height spec this large lets the grid measure every row, so it takes its full
        // content height instead of scrolling inside a parent such as a scroll view.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    // 设置GridView是否显示网格背景，默认不显示
    public void setShowBGg(boolean show) {
        showBg = show;
    }
}
