package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for Android-PullToRefresh's PullToRefreshScrollView (com.handmark, not served). The app
 * only holds it as a view of the fragment_homepage_baoa layout (HomeBindingBase) and calls none of
 * its members, so it is the vertical container the scrolled content sits in.
 */
public class PullToRefreshScrollView extends LinearLayout {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
