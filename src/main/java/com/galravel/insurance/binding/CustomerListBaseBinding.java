/*
 * Declares typed, final references to the views of the customer-list layout, from the search area
 * and counters to the customer RecyclerView. CustomerListBinding finds these views and supplies
 * them through the protected constructor. This class has no variables and no binding logic of its
 * own.
 */
package com.galravel.insurance.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CustomerListBaseBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final NestedScrollView layNsv;

  @NonNull
  public final LinearLayout llBirthday;

  @NonNull
  public final LinearLayout llKeyAttention;

  @NonNull
  public final RelativeLayout rlAddLabel;

  @NonNull
  public final RelativeLayout rlTotalCustomer;

  @NonNull
  public final RecyclerView rvCustomer;

  /**
   * Typed only as View, so callers must cast it before using anything beyond the View API.
   */
  @NonNull
  public final View searchcustomer;

  @NonNull
  public final TextView tvAddLabel;

  @NonNull
  public final TextView tvAttentionNum;

  @NonNull
  public final TextView tvBirthdayNum;

  @NonNull
  public final TextView tvCustomerNumber;

  protected CustomerListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flSearch, ImageView ivAdd, NestedScrollView layNsv, LinearLayout llBirthday,
      LinearLayout llKeyAttention, RelativeLayout rlAddLabel, RelativeLayout rlTotalCustomer,
      RecyclerView rvCustomer, View searchcustomer, TextView tvAddLabel, TextView tvAttentionNum,
      TextView tvBirthdayNum, TextView tvCustomerNumber) {
    // The parent constructor runs first, then all thirteen fields are set once. Parameter order is
    // the contract that the subclass's super call must follow. Several parameters share a type, so
    // a swap would still compile but bind the wrong view.
    super(_bindingComponent, _root, _localFieldCount);
    this.flSearch = flSearch;
    this.ivAdd = ivAdd;
    this.layNsv = layNsv;
    this.llBirthday = llBirthday;
    this.llKeyAttention = llKeyAttention;
    this.rlAddLabel = rlAddLabel;
    this.rlTotalCustomer = rlTotalCustomer;
    this.rvCustomer = rvCustomer;
    this.searchcustomer = searchcustomer;
    this.tvAddLabel = tvAddLabel;
    this.tvAttentionNum = tvAttentionNum;
    this.tvBirthdayNum = tvBirthdayNum;
    this.tvCustomerNumber = tvCustomerNumber;
  }
}
