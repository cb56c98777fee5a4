/*
 * Concrete binding for the home content layout. It maps the inflated tree into a 31-slot array,
 * passes the typed views to HomeBaseBinding, and binds the goods adapter and goods list onto the
 * recycler view. Each setter records a dirty bit under the object lock and requests a rebind.
 * executeBindings later takes and clears those bits and updates only what changed. invalidateAll,
 * called last in the constructor, marks everything dirty so the first pass sets both the adapter
 * and the items.
 */
package com.galravel.insurance.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.main.bean.GoodsEntry;
import com.galravel.insurance.module.main.ui.adapter.GoodsListAdapter;
import com.gmfs.xs.R;

import java.util.List;

public class HomeContentBinding extends HomeBaseBinding  {


    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slots 0 to 2 are left out because
        // the root, the banner frame and the recycler view are located by their binding tags
        // instead of by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty_goods, 3);
        sViewsWithIds.put(R.id.lay_nsv, 4);
        sViewsWithIds.put(R.id.fl_Banner_Pager, 5);
        sViewsWithIds.put(R.id.banner, 6);
        sViewsWithIds.put(R.id.menuViewPager, 7);
        sViewsWithIds.put(R.id.notification, 8);
        sViewsWithIds.put(R.id.ll_hot, 9);
        sViewsWithIds.put(R.id.tv_recommmend, 10);
        sViewsWithIds.put(R.id.more_product, 11);
        sViewsWithIds.put(R.id.iv_more_product, 12);
        sViewsWithIds.put(R.id.ll_selector, 13);
        sViewsWithIds.put(R.id.type_insurance, 14);
        sViewsWithIds.put(R.id.iv_insurance_type, 15);
        sViewsWithIds.put(R.id.name_company, 16);
        sViewsWithIds.put(R.id.iv_name_company, 17);
        sViewsWithIds.put(R.id.ll_top_search, 18);
        sViewsWithIds.put(R.id.edt_home_top_search, 19);
        sViewsWithIds.put(R.id.iv_top_Message, 20);
        sViewsWithIds.put(R.id.tv_message_num, 21);
        sViewsWithIds.put(R.id.ll_top_hot, 22);
        sViewsWithIds.put(R.id.tv_top_recommmend, 23);
        sViewsWithIds.put(R.id.more_top_product, 24);
        sViewsWithIds.put(R.id.iv_top_more_product, 25);
        sViewsWithIds.put(R.id.ll_top_selector, 26);
        sViewsWithIds.put(R.id.type_top_insurance, 27);
        sViewsWithIds.put(R.id.iv_insurance_type_top, 28);
        sViewsWithIds.put(R.id.name_top_company, 29);
        sViewsWithIds.put(R.id.iv_name_top_company, 30);
    }
    // views
    private final RelativeLayout rootLayout;
    private final FrameLayout bannerFrame;

    public HomeContentBinding(DataBindingComponent bindingComponent, View root) {
        // 31 slots cover indexes 0 to 30, the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private HomeContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable fields are registered, which matches
        // onFieldChange always returning false. Each cast must agree with the view type at that
        // slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (com.youth.banner.Banner) bindings[6]
                , (android.widget.EditText) bindings[19]
                , (android.view.View) bindings[3]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[25]
                , (com.galravel.insurance.widget.MyNestScrollView) bindings[4]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[26]
                , (com.galravel.insurance.widget.HomeTabViewPager) bindings[7]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[29]
                , (android.widget.ViewSwitcher) bindings[8],
                (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[27]
                );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The tag was only needed to find the view during mapping. The frame and the recycler view
        // below have their tags cleared the same way, and setRootTag then attaches this binding to
        // the root.
        this.rootLayout.setTag(null);
        this.bannerFrame = (android.widget.FrameLayout) bindings[1];
        this.bannerFrame.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // The field initializer runs before this constructor body and sets mDirtyFlags to all
        // ones. This call replaces that with 0x100, so the first bind sets both the adapter and
        // the items.
        invalidateAll();
    }

    @Override
    public void setGoodsList(List<GoodsEntry> GoodsList) {
        this.goodsList = GoodsList;
        // The bit is set under the same lock that executeBindings uses to read and reset the
        // flags, so it cannot be lost between that read and the reset.
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setGoodsAdapter(GoodsListAdapter GoodsAdapter) {
        this.goodsAdapter = GoodsAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    // 10 and 11 are the ids setGoodsList and setGoodsAdapter notify.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value that is not a List or a GoodsListAdapter throws ClassCastException here. Any
        // other id is reported as unhandled by returning false.
        if (variableId == 10) {
            setGoodsList((List<GoodsEntry>) variable);
        } else if (variableId == 11) {
            setGoodsAdapter((GoodsListAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setter called while binding is in
        // progress leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GoodsListAdapter goodsAdapter = this.goodsAdapter;
        List<GoodsEntry> goodsList = this.goodsList;

        // 0x108 combines the adapter bit with the invalidate-all bit. For example, after
        // setGoodsList alone the flags are 0x10, and 0x10 & 0x108 is 0, so the adapter is left as
        // it is while the items below are still updated.
        if ((dirtyFlags & 0x108L) != 0) {
            this.recyclerView.setAdapter(goodsAdapter);
        }
        // 0x110 combines the list bit with the invalidate-all bit. On a full pass (0x100) this
        // runs after setAdapter, so the adapter is already in place when setItems is called; the
        // list is null if it was never set.
        if ((dirtyFlags & 0x110L) != 0) {
            com.galravel.insurance.module.main.ui.adapter.ViewExtensionsKt.setItems(this.recyclerView, goodsList);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and again after any
            // setter or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because the single 0x100 bit already satisfies both masks
            // in executeBindings.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }
    // dirty flag: 0x8 = goodsAdapter, 0x10 = goodsList, 0x100 = invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
