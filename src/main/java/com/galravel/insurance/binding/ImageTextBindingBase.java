/*
 * Holds a tile's image URI and title, which subclass setters write before scheduling the view
 * update.
 */
package com.galravel.insurance.binding;

import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBindingBase extends ViewDataBinding {
    @Bindable
    protected Uri imageUri;
    @Bindable
    protected String title;
    protected ImageTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setImageUri(@Nullable Uri imageUri);
    public abstract void setTitle(@Nullable String title);
}
