/*
 * Keeps an indicator in step with a ViewPager. setViewPager moves the page-change listener from
 * any previous pager to the new one, then sets the indicator count from the pager's adapter. Each
 * later page selection is forwarded to changeSelection with the previous and new positions. The
 * pager should already have its adapter when setViewPager is called, because the count is read
 * only at that point.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ViewPagerIndicator extends IndicatorView {
    public static final class Companion {
        private Companion() {}

        public static final class PageChangeListener implements ViewPager.OnPageChangeListener {
            private final ViewPagerIndicator indicator;
            /**
             * Starts at 0, so the first selection reports page 0 as the previous page. Each
             * setViewPager call creates a new listener, which resets this value.
             */
            private int lastPosition;

            public PageChangeListener(ViewPagerIndicator indicator2) {
                indicator = indicator2;
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Example: moving from page 0 to page 2 calls changeSelection(0, 2), then stores 2
                // for the next change.
                this.indicator.changeSelection(lastPosition, position);
                lastPosition = position;
            }
        }
    }
    public static final Companion companion = new Companion();

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ViewPagerIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    private ViewPager viewPager;
    private Companion.PageChangeListener pageChangeListener;

    public Map<Integer, View> pageViews = new LinkedHashMap<>();

    public final Companion.PageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }


    public final ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Only replaces the stored reference and does not register it with a pager. setViewPager later
     * removes whichever listener is stored from the old pager.
     */
    public final void setPageChangeListener(Companion.PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }


    public final void setViewPager(ViewPager viewPager) {
        Companion.PageChangeListener oldListener = this.pageChangeListener;
        if (oldListener != null) {
            ViewPager oldViewPager = this.viewPager;
            if (oldViewPager != null) {
                oldViewPager.removeOnPageChangeListener(oldListener);
            }
        }
        this.viewPager = viewPager;
        Companion.PageChangeListener pageChangeListener3 = new Companion.PageChangeListener(this);
        this.pageChangeListener = pageChangeListener3;
        if (pageChangeListener3 != null) {
            ViewPager viewPager2 = this.viewPager;
            if (viewPager2 != null) {
                viewPager2.addOnPageChangeListener(pageChangeListener3);
            }
        }
        // Stays 0 when the pager is null or has no adapter. For example, passing null detaches the
        // old listener and sets a count of 0.
        int count = 0;
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                count = adapter.getCount();
            }
        }
        setIndicatorCount(count);
    }
}
