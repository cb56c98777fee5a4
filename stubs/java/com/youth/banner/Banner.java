package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for youth Banner 1.x's Banner (com.youth.banner, not served). The app only holds it as a
 * view of the fragment_homepage layout (HomeBaseBinding) and calls none of its members, so it is the
 * frame the banner pages would sit in.
 */
public class Banner extends FrameLayout {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
