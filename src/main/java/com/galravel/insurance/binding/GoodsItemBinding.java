/*
 * Binds a goods item layout and keeps one view, the insurer name, in step with the bound
 * GoodsEntry. setGoods, or setVariable with id 12, stores the entry, marks bit 0 dirty and
 * requests a rebind. executeBindings later takes the flags under the lock, reads the insurer name
 * and sets the text. Every other view is only located and exposed for callers to fill.
 */
package com.galravel.insurance.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galravel.insurance.module.main.bean.GoodsEntry;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gmfs.xs.R;

public class GoodsItemBinding extends GoodsItemBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  private final ConstraintLayout mboundView0;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1, the insurer name view, has no id entry. It is found by its tag, which the
    // constructor then clears.
    sViewsWithIds.put(R.id.cover_layout, 2);
    sViewsWithIds.put(R.id.cover, 3);
    sViewsWithIds.put(R.id.hotTagTextView, 4);
    sViewsWithIds.put(R.id.productNameText, 5);
    sViewsWithIds.put(R.id.detailTextView, 6);
    sViewsWithIds.put(R.id.tagLayout, 7);
    sViewsWithIds.put(R.id.priceTextView, 8);
    sViewsWithIds.put(R.id.unitTextView, 9);
    sViewsWithIds.put(R.id.promotionalTextView, 10);
  }

  public GoodsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 11 slots run from index 0 for the root to index 10 for promotionalTextView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  @Override
  public void setGoods(@Nullable final GoodsEntry Goods) {
    this.mGoods = Goods;
    synchronized(this) {
        // OR keeps any bit that is already pending, such as bit 1 from invalidateAll, so one
        // executeBindings pass serves both.
        this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  // 12 is the goods variable, the id setGoods notifies.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == 12) {
      setGoods((GoodsEntry) variable);
      return true;
    }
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
    String insurerName_goods = null;
    // The flags are copied and reset under the lock before any work is done. A setGoods that
    // arrives during this pass therefore sets a fresh bit and triggers a later rebind instead of
    // being lost.
    GoodsEntry Goods = this.mGoods;
    // bit 0: goods, bit 1: everything invalidated
    long dirtyFlagsOrGoods = (dirtyFlags & 0x03L);
    if (dirtyFlagsOrGoods != 0) {
        if (Goods != null) {
            insurerName_goods = Goods.getInsurerName();
        }
    }
    // A null entry leaves insurerName_goods null, and that null is passed to setText as is.
    if (dirtyFlagsOrGoods != 0) {TextViewBindingAdapter.setText(this.insurerNameText, insurerName_goods);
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
        // Bit 1 stands for a full refresh; bit 0 is left to setGoods.
        this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  private GoodsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (SimpleDraweeView) bindings[3], (ConstraintLayout) bindings[2], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[10], (LinearLayout) bindings[7], (TextView) bindings[9]);
    this.insurerNameText.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
