/*
 * Behaves exactly as TabViewPager and provides only the two-argument constructor used when
 * inflating from XML.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * fragment_homepage 里的菜单分页（HomeBaseBinding 的视图类型），即 TabViewPager
 */
public class HomeTabViewPager extends TabViewPager {

    public HomeTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
