/*
 * Binds the search history layout to SearchHistoryBaseBinding. mapBindings fills a five-slot array
 * from the id table in the static block. The private constructor casts the slots into the base
 * fields and the root FrameLayout. Since the layout declares no variables, executeBindings only
 * clears the dirty flag that invalidateAll sets.
 */
package com.galravel.insurance.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gmfs.xs.R;

public class SearchHistoryBinding extends SearchHistoryBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root, so the ids take slots 1 to 4. The count 5 passed to mapBindings must
    // stay one above the highest slot.
    sViewsWithIds.put(R.id.ll_SearchHistory, 1);
    sViewsWithIds.put(R.id.iv_SearchHistory_Delete, 2);
    sViewsWithIds.put(R.id.rv_SearchAll_History, 3);
    sViewsWithIds.put(R.id.rv_SearchAll, 4);
  }

  public SearchHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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

  private SearchHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Arguments follow the base parameter order, so rvSearchAll comes from slot 4 and
    // rvSearchAllHistory from slot 3, the reverse of their order in the table.
    super(bindingComponent, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[1], (RecyclerView) bindings[4], (RecyclerView) bindings[3]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  // The layout has no variables and observes no fields.
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
