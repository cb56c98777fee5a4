/*
 * Extends NestedScrollView with a switch that stops it from scrolling, set through setCanScroll
 * and off by default. While scrolling is off, onInterceptTouchEvent claims move and up events from
 * the children and onTouchEvent then refuses them, so the view does not scroll. Other actions,
 * such as down, and all events while scrolling is on go to the superclass unchanged.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MyNestScrollView extends NestedScrollView {
    /**
     * False until setCanScroll(true) is called, so a new instance starts with scrolling disabled.
     */
    private boolean canScroll;
    public Map<Integer, View> viewCache=new LinkedHashMap();


    // 禁止滚动时拦截 MOVE 与 UP 事件
    @Override

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.canScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Sets isMoveOrUp to true when the action is 2 (MotionEvent.ACTION_MOVE) or 1
            // (MotionEvent.ACTION_UP). Either match breaks out of matched to the true assignment,
            // and any other action reaches break decide with false. Example: a down event (action
            // 0) gives false and is passed to the superclass.
            boolean isMoveOrUp;
            decide: {
                matched: {
                    if (ev != null && ev.getAction() == 2) {
                        isMoveOrUp = true;
                    } else {
                        isMoveOrUp = false;
                    }

                    if (isMoveOrUp) {
                        break matched;
                    }

                    if (ev != null && ev.getAction() == 1) {
                        isMoveOrUp = true;
                    } else {
                        isMoveOrUp = false;
                    }

                    if (isMoveOrUp) {
                        break matched;
                    }

                    isMoveOrUp = false;
                    break decide;
                }

                isMoveOrUp = true;
            }

            // Returning true for move and up takes the gesture from the child views, so later
            // events of that gesture come to this view's onTouchEvent.
            return isMoveOrUp ? true : super.onInterceptTouchEvent(ev);
        }
    }

    // 禁止滚动时不处理 MOVE 与 UP 事件
    @Override
    public boolean onTouchEvent( MotionEvent ev) {
        if (this.canScroll) {
            return super.onTouchEvent(ev);
        } else {
            // Classifies the action with the same labeled-block test as onInterceptTouchEvent.
            boolean isMoveOrUp;
            decide: {
                matched: {
                    if (ev != null && ev.getAction() == 2) {
                        isMoveOrUp = true;
                    } else {
                        isMoveOrUp = false;
                    }

                    if (isMoveOrUp) {
                        break matched;
                    }

                    if (ev != null && ev.getAction() == 1) {
                        isMoveOrUp = true;
                    } else {
                        isMoveOrUp = false;
                    }

                    if (isMoveOrUp) {
                        break matched;
                    }

                    isMoveOrUp = false;
                    break decide;
                }

                isMoveOrUp = true;
            }

            // Returning false for move and up means the superclass never sees them, so it cannot
            // scroll, while down and other actions still reach it.
            return isMoveOrUp ? false : super.onTouchEvent(ev);
        }
    }

    public final void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public MyNestScrollView(Context context) {
        super(context);
    }

    public MyNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
