/*
 * Lays out children from left to right and starts a new row when the next child would pass the
 * right padding edge. setAdapter fills the layout with one view per adapter item and makes each
 * click flip that view's selected state. getSelectedList maps selected child positions back to
 * adapter items, so it relies on the children being exactly the adapter's views, in order.
 * onMeasure and onLayout apply the same wrapping rule with margins counted: the first sizes the
 * layout and the second places the children.
 */
package com.galravel.insurance.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子视图从左到右排列，一行放不下时换行；点一项切换它的选中状态
 */
public class FlowLayout extends ViewGroup {

    /**
     * Kept for getSelectedList; while it is null, getSelectedList returns an empty list.
     */
    private FlowLayoutAdapter<?> adapter;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(FlowLayoutAdapter<T> adapter) {
        this.adapter = adapter;
        // Any earlier views and their selection are dropped, so every item starts unselected.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(adapter.getItem(i), i);
            child.setOnClickListener(v -> v.setSelected(!v.isSelected()));
            addView(child);
        }
    }

    /**
     * The items whose views are selected, in adapter order.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectedList() {
        List<T> selected = new ArrayList<>();
        for (int i = 0; adapter != null && i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected.add((T) adapter.getItem(i));
            }
        }
        return selected;
    }

    /**
     * Margin params everywhere, because onMeasure and onLayout cast every child's params to
     * MarginLayoutParams.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit nothing wraps, and all children share one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check means a child wider than the row starts a row of its own
            // instead of leaving an empty row behind it. E.g. with maxWidth 300 and widths 120,
            // 120, 120, the third child gives 240 + 120 > 300, so row one closes at width 240 and
            // the third child starts row two.
            if (!unbounded && lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row is never closed inside the loop, so it is added here.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Same test as in onMeasure; x past the left padding means the row already holds a
            // child.
            if (x > getPaddingLeft() && x + childWidth > right) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }
}
