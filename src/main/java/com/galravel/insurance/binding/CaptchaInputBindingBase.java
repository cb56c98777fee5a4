/*
 * Declares the bindable state and the view references of the text-input row; the concrete subclass
 * implements the setters that store a value, mark it dirty and schedule a rebind. The four view
 * fields are final and assigned once in the constructor from slots that mapBindings produced.
 */
package com.galravel.insurance.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CaptchaInputBindingBase extends ViewDataBinding {
    /**
     * Protected, so subclass setters write these fields directly and executeBindings reads them
     * back.
     */
    @Bindable
    protected String label;
    @Bindable
    protected String text;
    @Bindable
    protected boolean editable;
    @Bindable
    protected Drawable drawable;
    @Bindable
    protected String hintText;
    @Bindable
    protected int inputType;
    @NonNull
    public final View divider;
    @NonNull
    public final EditText input;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView submitCaptchaView;

    protected CaptchaInputBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , View divider
            , EditText input
            , TextView labelView
            , TextView submitCaptchaView
    ) {
        // _localFieldCount is the number of observable fields ViewDataBinding tracks; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.input = input;
        this.labelView = labelView;
        this.submitCaptchaView = submitCaptchaView;
    }

    /**
     * IdentityInfoBinding's address listener calls this to copy the edited text out of this row.
     */
    public String getText() {
        return text;
    }
    public abstract void setDrawable(@Nullable Drawable drawable);
    public abstract void setEditable(boolean editable);
    public abstract void setHintText(@Nullable String hintText);
    public abstract void setLabel(@Nullable String label);
    public abstract void setInputType(int inputType);
    public abstract void setText(@Nullable String text);
}
