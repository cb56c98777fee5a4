/*
 * Span that paints linked text with one of two text and background color pairs, picked by a
 * pressed flag, and hands clicks on to a subclass callback.
 */
package com.galravel.insurance.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Clicks always go through the final onClick; subclasses handle them in onSpanClick, which runs
 * only when the view is attached to a window.
 */
public abstract class TextLinkSpan extends ClickableSpan {
    private boolean underlined = false;

    private int normalTextColor;
    private int pressedTextColor;
    private int normalBgColor;
    private int pressedBgColor;
    private boolean pressed;

    public TextLinkSpan(int normalTextColor, int pressedTextColor, int normalBgColor, int pressedBgColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.normalBgColor = normalBgColor;
        this.pressedBgColor = pressedBgColor;
    }

    @Override
    public final void onClick(View v) {
        if (ViewCompat.isAttachedToWindow(v)) {
            onSpanClick(v);
        }
    }

    public abstract void onSpanClick(View widget);

    @Override
    public void updateDrawState(TextPaint ds) {
        // Runs whenever the span is redrawn, so the pressed flag picks both the text and
        // background colors; the underline follows the underlined field, which starts false.
        ds.setColor(pressed ? pressedTextColor : normalTextColor);
        ds.bgColor = pressed ? pressedBgColor : normalBgColor;
        ds.setUnderlineText(underlined);
    }
}
