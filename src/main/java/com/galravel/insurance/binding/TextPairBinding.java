/*
 * Shows a title and a subtitle in two text views under a LinearLayout root. Each setter stores its
 * value, sets its own dirty bit and requests a rebind. executeBindings then takes and clears the
 * flags under the lock and updates only the views whose bit is set, or both views when
 * invalidateAll has set the full-refresh bit 4. With no id table, all three views are found
 * through binding tags.
 */
package com.galravel.insurance.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextPairBinding extends TextPairBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @Nullable
  private final LinearLayout mboundView0;

  @Nullable
  private final TextView mboundView1;

  @Nullable
  private final TextView mboundView2;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Null because every bound view is found through its binding tag and none by id.
    sViewsWithIds = null;
  }

  public TextPairBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  public void setTitle(@Nullable final String title) {
    this.title = title;
    synchronized(this) {
        // Bit 0 marks the title; OR keeps any pending subtitle or full-refresh bit.
        this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable final String subtitle) {
    this.subtitle = subtitle;
    synchronized(this) {
        this.mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(30);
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
    synchronized(this) {
        dirtyFlags = this.mDirtyFlags;
        this.mDirtyFlags = 0L;
    }
    final String title = this.title;
    final String subtitle = this.subtitle;
    // bit 0: title, bit 1: subtitle, bit 2: everything invalidated
    long dirtyFlagsOrSubtitle = (dirtyFlags & 0x06L);
    // Example: after setTitle alone the flags are 1. Then 1 & 5 = 1 updates the title, while 1 & 6
    // = 0 leaves the subtitle alone. After invalidateAll the flags are 4, which passes both masks.
    if ((dirtyFlags & 0x05L) != 0L) {TextViewBindingAdapter.setText(this.mboundView1, title);
    }
    if (dirtyFlagsOrSubtitle != 0) {
        TextViewBindingAdapter.setText(this.mboundView2, subtitle);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (this.mDirtyFlags == 0L) {
            return false;
        }
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 2 requests both views at once and sits above the two setter bits.
        this.mDirtyFlags = 4L;
    }
    requestRebind();
  }

  private TextPairBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
