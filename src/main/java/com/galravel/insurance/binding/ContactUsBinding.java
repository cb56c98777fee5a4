/*
 * Binds the contact-us layout by finding its views once and handing them to ContactUsBaseBinding.
 * The public constructor calls mapBindings with the id-to-slot table built in the static block.
 * The private constructor then casts each slot to its view type. The layout has no variables, so
 * executeBindings only clears the dirty flags, and hasPendingBindings reports whether
 * invalidateAll has set them since.
 */
package com.galravel.insurance.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gmfs.xs.R;

public class ContactUsBinding extends ContactUsBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private final ScrollView mboundView0;

  /**
   * Pending-work flags: -1 until the constructor calls invalidateAll, which sets 1, and
   * executeBindings resets them to 0.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings returns. Slot 0 holds the root
    // ScrollView, so numbering starts at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bg_ContactUs, 1);
    sViewsWithIds.put(R.id.tv_Save, 2);
    sViewsWithIds.put(R.id.rl_phone, 3);
    sViewsWithIds.put(R.id.callPhone, 4);
    sViewsWithIds.put(R.id.tv_contact, 5);
    sViewsWithIds.put(R.id.tv_dialPhone, 6);
    sViewsWithIds.put(R.id.iv_wechat, 7);
    sViewsWithIds.put(R.id.tv_wechat, 8);
    sViewsWithIds.put(R.id.tv_Service_Wechat, 9);
  }

  public ContactUsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 10 is the array size and must stay one above the highest slot, 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  // The layout has no variables and no observable fields.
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
    synchronized(this) {
        this.mDirtyFlags = 0L;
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
        this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private ContactUsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order. For example,
    // callPhone comes from slot 4 and ivWechat from slot 7.
    super(bindingComponent, root, 0, (SimpleDraweeView) bindings[1], (ImageView) bindings[4], (ImageView) bindings[7], (RelativeLayout) bindings[3], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[9], (TextView) bindings[8]);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
