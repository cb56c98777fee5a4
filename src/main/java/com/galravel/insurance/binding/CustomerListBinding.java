/*
 * Binds the customer-list layout to CustomerListBaseBinding. mapBindings walks the root once,
 * using the id table from the static block, and returns a 15-slot array. The private constructor
 * casts the slots into the base fields and keeps two container views for itself. With no
 * variables, the dirty flag only records whether invalidateAll has run since the last
 * executeBindings.
 */
package com.galravel.insurance.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gmfs.xs.R;

public class CustomerListBinding extends CustomerListBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private final RelativeLayout mboundView0;

  /**
   * Slot 1 has no id entry, so this view is found through its binding tag. The field is read only
   * in the constructor, where that tag is cleared.
   */
  private final LinearLayout mboundView1;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 0 and 1 are left out of this table: slot 0 is the root and slot 1 is found by tag, so
    // the ids start at slot 2.
    sViewsWithIds.put(R.id.searchcustomer, 2);
    sViewsWithIds.put(R.id.lay_nsv, 3);
    sViewsWithIds.put(R.id.ll_KeyAttention, 4);
    sViewsWithIds.put(R.id.tv_AttentionNum, 5);
    sViewsWithIds.put(R.id.ll_birthday, 6);
    sViewsWithIds.put(R.id.tv_birthdayNum, 7);
    sViewsWithIds.put(R.id.rl_totalCustomer, 8);
    sViewsWithIds.put(R.id.tv_customerNumber, 9);
    sViewsWithIds.put(R.id.rv_customer, 10);
    sViewsWithIds.put(R.id.rl_addLabel, 11);
    sViewsWithIds.put(R.id.iv_add, 12);
    sViewsWithIds.put(R.id.tv_addLabel, 13);
    sViewsWithIds.put(R.id.fl_search, 14);
  }

  public CustomerListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the slot count, one more than slot 14, which fl_search uses.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.mDirtyFlags = 0L;
    }
  }

  // No variables and no observable fields on this layout.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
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

  private CustomerListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Casts follow the base constructor's parameter order, so the slot numbers jump around. For
    // example, flSearch, the first parameter, comes from slot 14.
    super(bindingComponent, root, 0, (FrameLayout) bindings[14], (ImageView) bindings[12], (NestedScrollView) bindings[3], (LinearLayout) bindings[6], (LinearLayout) bindings[4], (RelativeLayout) bindings[11], (RelativeLayout) bindings[8], (RecyclerView) bindings[10], (View) bindings[2], (TextView) bindings[13], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[9]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    // Clears the tag that mapBindings used to find this view, as is done for the root above,
    // before setRootTag attaches this binding to the root.
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
