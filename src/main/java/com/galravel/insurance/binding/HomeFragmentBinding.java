/*
 * Binding for the home fragment layout, which has no variables. It maps the tree into a 25-slot
 * array and passes the 24 id-mapped views, typed, to HomeBindingBase, keeping only the root here.
 * Binding updates no views. The dirty flag only keeps the rebind cycle and hasPendingBindings
 * consistent: invalidateAll sets it and executeBindings clears it.
 */
package com.galravel.insurance.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmfs.xs.R;

public class HomeFragmentBinding extends HomeBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 24 come from layout ids. Slot 0, the root, is not listed and is located by
        // its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ptr_ScrollView, 1);
        sViewsWithIds.put(R.id.lay_nsv, 2);
        sViewsWithIds.put(R.id.rl_Marquee, 3);
        sViewsWithIds.put(R.id.MarqueeRecycleView, 4);
        sViewsWithIds.put(R.id.rv_menu, 5);
        sViewsWithIds.put(R.id.rv_banner, 6);
        sViewsWithIds.put(R.id.recommmend, 7);
        sViewsWithIds.put(R.id.sdv_recommmend, 8);
        sViewsWithIds.put(R.id.tv_recommmend, 9);
        sViewsWithIds.put(R.id.ll_recommmend, 10);
        sViewsWithIds.put(R.id.choice, 11);
        sViewsWithIds.put(R.id.sdv_choice, 12);
        sViewsWithIds.put(R.id.tv_choice, 13);
        sViewsWithIds.put(R.id.ll_choice, 14);
        sViewsWithIds.put(R.id.hotPro, 15);
        sViewsWithIds.put(R.id.sdv_Pro, 16);
        sViewsWithIds.put(R.id.tv_hotPro, 17);
        sViewsWithIds.put(R.id.sdv_eye, 18);
        sViewsWithIds.put(R.id.hotProRv, 19);
        sViewsWithIds.put(R.id.ll_productMore, 20);
        sViewsWithIds.put(R.id.tv_productMore, 21);
        sViewsWithIds.put(R.id.sdv_nextpage, 22);
        sViewsWithIds.put(R.id.ll_propaganda, 23);
        sViewsWithIds.put(R.id.sdv_propaganda, 24);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 25 slots hold the root at index 0 plus the 24 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are checked at run time. If the layout changes the view type behind one of
        // these ids, construction throws ClassCastException. The argument order must follow the
        // superclass constructor, because several arguments share a type.
        super(bindingComponent, root, 0
                , (com.galravel.insurance.module.main.ui.widget.MarqueeView) bindings[4]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[15]
                , (androidx.recyclerview.widget.RecyclerView) bindings[19]
                , (androidx.core.widget.NestedScrollView) bindings[2]
                , (com.galravel.insurance.module.main.ui.widget.HomeChoiceView) bindings[14]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[23]
                , (com.galravel.insurance.module.main.ui.widget.HomeRecommendView) bindings[10]
                , (com.handmark.pulltorefresh.library.PullToRefreshScrollView) bindings[1]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[3]
                , (com.galravel.insurance.widget.banner.RecyclerViewBanner) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[12]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[18]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[22]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[16]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[24]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[9]
                );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's lookup tag now that mapping is finished, then tags the root with this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1, so one empty bind is pending until
        // executeBindings runs.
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

    @Override
    protected void executeBindings() {
        // Only clears the flag, because no view depends on a variable. After this,
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value would do here, since executeBindings never tests individual bits.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag: 0x1 = invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
