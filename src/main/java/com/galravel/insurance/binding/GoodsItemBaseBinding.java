/*
 * Holds the views of a goods item layout together with the GoodsEntry it displays. Callers pass an
 * entry through the abstract setGoods. GoodsItemBinding implements setGoods by storing the entry
 * in mGoods and scheduling a rebind. getGoods returns the stored field, which is null until
 * something assigns it.
 */
package com.galravel.insurance.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.main.bean.GoodsEntry;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class GoodsItemBaseBinding extends ViewDataBinding {

  @NonNull
  public final TextView insurerNameText;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final ConstraintLayout coverLayout;

  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final TextView hotTagTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView promotionalTextView;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView unitTextView;

  /**
   * Set by the subclass's setGoods. Read back by getGoods, and by executeBindings when it
   * refreshes the insurer name.
   */
  @Nullable
  protected GoodsEntry mGoods;

  protected GoodsItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView insurerNameText, SimpleDraweeView cover, ConstraintLayout coverLayout,
      TextView detailTextView, TextView hotTagTextView, TextView priceTextView,
      TextView productNameText, TextView promotionalTextView, LinearLayout tagLayout,
      TextView unitTextView) {
    // Fields are assigned once, after the parent constructor. The subclass must pass views in this
    // parameter order, because most are TextViews and a swap would still compile.
    super(_bindingComponent, _root, _localFieldCount);
    this.insurerNameText = insurerNameText;
    this.cover = cover;
    this.coverLayout = coverLayout;
    this.detailTextView = detailTextView;
    this.hotTagTextView = hotTagTextView;
    this.priceTextView = priceTextView;
    this.productNameText = productNameText;
    this.promotionalTextView = promotionalTextView;
    this.tagLayout = tagLayout;
    this.unitTextView = unitTextView;
  }

  public abstract void setGoods(@Nullable GoodsEntry Goods);

  @Nullable
  public GoodsEntry getGoods() {
    return mGoods;
  }
}
