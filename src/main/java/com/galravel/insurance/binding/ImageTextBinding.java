/*
 * Binds an image-with-title tile: a LinearLayout holding an ImageView and a TextView. setImageUri
 * and setTitle each store a value, set one dirty bit and schedule a rebind. executeBindings
 * consumes the bits and updates only the view whose value changed. There are no id-only or
 * included views, so all three views are found through their binding tags.
 */
package com.galravel.insurance.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ImageTextBinding extends ImageTextBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    // bit 0x1: imageUri, 0x2: title, 0x4: invalidate all
    private long dirtyFlags = -1l;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final TextView titleView;

    public ImageTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout, the image and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private ImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Clears the binding tags that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.imageView = ((ImageView) bindings[1]);
        this.imageView.setTag(null);
        this.titleView = ((TextView) bindings[2]);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setImageUri(@Nullable Uri imageUri) {
        this.imageUri = imageUri;
        synchronized (this)
        {
            dirtyFlags |= 0x1l;
        }
        // Id 25 notifies observers of the URI change; the image itself updates on the scheduled
        // rebind.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this)
        {
            dirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    // Variables are set through the typed setters and no observable fields are watched.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing the flags inside the lock keeps a concurrent setter's bit for the next pass.
            this.dirtyFlags = 0;
        }
        Uri imageUri = this.imageUri;
        String title = this.title;
        // 6 matches title or invalidate-all and 5 matches imageUri or invalidate-all; after a lone
        // setTitle the flags are 0x2, so the title is written and the image is skipped.
        long titleFlag = dirtyFlags & 6;
        if ((dirtyFlags & 5) != 0l) {
            ImageViewBindingAdapter.setImageUri(this.imageView, imageUri);
        }
        if (titleFlag != 0l) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit remains, including the starting -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 on its own satisfies both masks, so every view is rewritten.
            dirtyFlags = 0x4l;
        }
        requestRebind();
    }
}
