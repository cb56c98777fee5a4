/*
 * An edit text that shows a clear icon in the right compound-drawable slot only while it has focus
 * and holds text, and empties itself when a touch is released over that icon. Focus changes and
 * text changes both recompute the icon's visibility through showClearIcon. Both also forward to
 * the optional OnEditTextListener: every text change is reported, but focus only when it is lost.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.gmfs.xs.R;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点它清空；
 * 内容变化和失去焦点时通知 OnEditTextListener
 */
public class ClearEditText extends AppCompatEditText {

    public interface OnEditTextListener {
        void onTextChanged(CharSequence s);

        void onLostFocus(View v);
    }

    private OnEditTextListener onEditTextListener;
    private final Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, R.mipmap.icon_edit_clear);
        // setCompoundDrawables draws each drawable at its own bounds, so the icon needs bounds
        // before its first use or it would be drawn with zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        showClearIcon(false);
    }

    public void setOnEditTextListener(OnEditTextListener listener) {
        this.onEditTextListener = listener;
    }

    private void showClearIcon(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // were.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起点落在清除图标上时清空
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // The hit area runs from the icon's left edge to the view's right border, padding
            // included. For example, width 300, right padding 10 and a 40 px icon give x >= 250.
            // Returning true keeps that release from reaching the base class.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClearIcon(focused && length() > 0);
        if (!focused && onEditTextListener != null) {
            onEditTextListener.onLostFocus(this);
        }
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // clearIcon is still null while the super constructor sets the initial text
        if (clearIcon != null) {
            showClearIcon(hasFocus() && s.length() > 0);
        }
        if (onEditTextListener != null) {
            onEditTextListener.onTextChanged(s);
        }
    }
}
