/*
 * Decorates RecyclerView grid items with dividers. getItemOffsets gives every item dividerSize px
 * of extra space on its right and bottom. f runs drawHorizontal, which paints a strip below each
 * visible child and one above children counted as the first row, then drawVertical, which paints a
 * strip to the right of each child. Strips use the theme's listDivider drawable read in the
 * constructor, and dividerPaint when it is non-null.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

//自定义gridview的divider
public class DividerGridItemDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
    private Drawable divider;
    private Paint dividerPaint;
    /**
     * One size in px sets both the reserved inset and the strip thickness, so the strips exactly
     * fill the gaps from getItemOffsets.
     */
    private int dividerSize = 2; //px

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public DividerGridItemDecoration(Context context) {
        // Reads android.R.attr.listDivider from the context's theme; the drawable may be null, and
        // the draw methods then skip it.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Returns -1 when the layout manager is neither a GridLayoutManager nor a
     * StaggeredGridLayoutManager, including when there is none.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).X2();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).t2();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Every item gets the same right and bottom inset whatever its column or row, so the last
        // column and last row get a gap too.
        outRect.set(0, 0, dividerSize, dividerSize);
    }

    @Override
    public void f(Canvas c, RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    /**
     * Each strip spans the child plus its horizontal margins and dividerSize more on the right, so
     * it meets the vertical strip at the corner.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + dividerSize;
            // i / getSpanCount(parent) == 0 treats the first span-count visible children as the
            // first row; with span count 3, children 0 to 2 also get a top strip. With span count
            // -1, i / -1 is 0 only for child 0.
            int top;
            int bottom;
            //获取竖直方向的分割线的位置
            if (i / getSpanCount(parent) == 0) {
                //第一行额外绘制上边的线
                top = child.getTop();
                // The top strip starts at the child's own top edge, so it is drawn over the
                // child's first dividerSize px rather than in a reserved gap.
                bottom = top + dividerSize;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (dividerPaint != null) {
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerSize;
            } else {
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerSize;
            }
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * Draws a strip dividerSize wide just past each child's right margin, spanning the child's
     * height plus vertical margins; this fills the right inset from getItemOffsets.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

}
