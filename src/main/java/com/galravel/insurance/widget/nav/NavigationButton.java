/*
 * Horizontal bar of three equal-width text tabs. A click only reports the tab's index to the
 * listener. The highlight changes only when setCurrentTab is called, so the listener has to call
 * it for the highlight to follow the click.
 */
package com.galravel.insurance.widget.nav;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部导航栏：首页 / 产品中心 / 我的，点击回调选项卡下标，当前选项卡高亮
 */
public class NavigationButton extends LinearLayout {

    /**
     * Array order fixes the indices passed to the listener: 0, 1, 2.
     */
    private static final String[] TABS = {"首页", "产品中心", "我的"};
    private static final int COLOR_SELECTED = Color.parseColor("#B48C54");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    public interface OnTabItemClickListener {
        void onTabItemClick(View v, int i);
    }

    private OnTabItemClickListener onTabItemClickListener;

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(TABS[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, a click does nothing.
                    if (onTabItemClickListener != null) {
                        onTabItemClickListener.onTabItemClick(v, index);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar into equal thirds.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(0);
    }

    public void setOnTabItemClickListener(OnTabItemClickListener listener) {
        this.onTabItemClickListener = listener;
    }

    /**
     * An index outside 0..2 leaves every tab unhighlighted. Each child is cast to TextView.
     */
    public void setCurrentTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == index);
            ((TextView) tab).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
