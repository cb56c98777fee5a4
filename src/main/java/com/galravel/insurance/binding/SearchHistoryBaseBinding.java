/*
 * Holds final references to the search history layout's delete icon, its container and its two
 * RecyclerViews. SearchHistoryBinding finds these views and passes them through the protected
 * constructor. This class adds no binding logic.
 */
package com.galravel.insurance.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchHistoryBaseBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivSearchHistoryDelete;

  @NonNull
  public final LinearLayout llSearchHistory;

  @NonNull
  public final RecyclerView rvSearchAll;

  @NonNull
  public final RecyclerView rvSearchAllHistory;

  protected SearchHistoryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSearchHistoryDelete, LinearLayout llSearchHistory, RecyclerView rvSearchAll,
      RecyclerView rvSearchAllHistory) {
    // Both lists are RecyclerViews, so the subclass must pass rvSearchAll and rvSearchAllHistory
    // in this order, or they swap without any error.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSearchHistoryDelete = ivSearchHistoryDelete;
    this.llSearchHistory = llSearchHistory;
    this.rvSearchAll = rvSearchAll;
    this.rvSearchAllHistory = rvSearchAllHistory;
  }
}
