/*
 * A NestedScrollView whose scrolling can be switched off. While the flag is false, touch events
 * are neither intercepted nor consumed, so they pass on to children and parents instead of
 * scrolling the view.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class LockableNestedScrollView extends NestedScrollView {
    private boolean scrollable = true;

    public LockableNestedScrollView(Context context) {
        super(context);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean getScrollable() {
        return scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuiting skips super entirely while locked, so no drag tracking begins.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    /**
     * Sets whether this ScrollView is scrollable.
     *
     * @param scrollable True if scrollable (default), false otherwise
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Sets the same flag as setScrollable.
     */
    public void setScrollingEnabled(boolean enabled) {
        scrollable = enabled;
    }
}
