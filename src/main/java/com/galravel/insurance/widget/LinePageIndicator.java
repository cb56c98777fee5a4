/*
 * Draws one short horizontal bar per ViewPager page, centred in the view, with the selected page's
 * bar in a highlight colour. setViewPager links it to a pager and listens for page selection to
 * move the highlight. When the pager already has an adapter, it also observes that adapter so that
 * count changes trigger a redraw. onDraw reads the page count from the pager again on every draw.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.minofen.appbasemodule.utils.DensityUtils2;

/**
 * 菜单分页指示器：每页一条短线，当前页高亮，居中排列
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineWidth = DensityUtils2.dip2px(getContext(), 12);
    private final int gapWidth = DensityUtils2.dip2px(getContext(), 4);
    private ViewPager viewPager;
    private int currentPage;

    private final DataSetObserver pageObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public LinePageIndicator(Context context) {
        super(context);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(pageObserver);
        }
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public int getPageCount() {
        // Returns 0 until a pager that has an adapter is attached, so onDraw draws nothing before
        // then.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        // A single page, or none, gets no indicator.
        if (count < 2) {
            return;
        }
        // The stroke width equals the view height, so each bar fills the view vertically.
        paint.setStrokeWidth(getHeight());
        // Centres the row of bars. For example, a 200 px view with three 24 px bars and two 8 px
        // gaps has an 88 px row that starts at (200 - 88) / 2 = 56.
        float left = (getWidth() - count * lineWidth - (count - 1) * gapWidth) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? Color.parseColor("#FFB48C54") : Color.parseColor("#FFDDDDDD"));
            canvas.drawLine(left, y, left + lineWidth, y, paint);
            left += lineWidth + gapWidth;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
