/*
 * Shows one line of text at a time and animates every change: setFactory makes TextSwitcher call
 * makeView for the two child TextViews it alternates between, and each setText slides the new text
 * in from the left while the old text slides out to the right.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 轮播文字：每次 setText 旧文字滑出，新文字滑入（首页消息轮播）
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setInAnimation(context, android.R.anim.slide_in_left);
        setOutAnimation(context, android.R.anim.slide_out_right);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        // Long messages stay on one line and end in an ellipsis instead of making the switcher
        // taller.
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#FF333333"));
        return textView;
    }
}
