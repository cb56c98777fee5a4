/*
 * Data binding for the home screen layout. It maps the layout's 16 views into the
 * HomeRefreshBinding fields, keeps six typed variables and pushes them into the views. Each setter
 * stores its value, sets its bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears the flags and updates only the views whose variable bits, or the 0x100 bit set by
 * invalidateAll, are present. Two banner lists drive the pagers and indicator visibility, and the
 * goods adapter and list go to a RecyclerView.
 */
package com.galravel.insurance.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class MainFragmentBinding extends HomeRefreshBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // IDs listed here belong to views without binding expressions, found by ID at array
        // indices 6 to 15. Indices 0 to 5 are the tagged views that the constructor fills in.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.gmfs.xs.R.id.scrollView, 6);
        sViewsWithIds.put(com.gmfs.xs.R.id.messageButton, 7);
        sViewsWithIds.put(com.gmfs.xs.R.id.content_layout, 8);
        sViewsWithIds.put(com.gmfs.xs.R.id.menuViewPager, 9);
        sViewsWithIds.put(com.gmfs.xs.R.id.messageLayout, 10);
        sViewsWithIds.put(com.gmfs.xs.R.id.messageIcon, 11);
        sViewsWithIds.put(com.gmfs.xs.R.id.messageText, 12);
        sViewsWithIds.put(com.gmfs.xs.R.id.messageTime, 13);
        sViewsWithIds.put(com.gmfs.xs.R.id.productLayoutTitle, 14);
        sViewsWithIds.put(com.gmfs.xs.R.id.previewSwitch, 15);
    }

    public MainFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 is the total count of views mapped into the bindings array: the tagged ones at 0 to 5
        // plus the ten IDs above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MainFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (com.galravel.insurance.module.main.ui.widget.BannerViewPagerIndicator) bindings[4]
            , (com.galravel.insurance.module.main.ui.widget.BannerViewPagerIndicator) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.galravel.insurance.widget.TabViewPager) bindings[9]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.galravel.insurance.widget.AutoTextView) bindings[12]
            , (com.galravel.insurance.widget.AutoTextView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        // The six views that take binding expressions carry generated tags used only for mapping,
        // so the tags are cleared once the fields are filled.
        this.bannerPager.setTag(null);
        this.secondIndicator.setTag(null);
        this.firstIndicator.setTag(null);
        this.goodsRecycler.setTag(null);
        this.refreshLayout.setTag(null);
        this.secondBannerPager.setTag(null);
        setRootTag(root);
        // This replaces the all-ones start value of mDirtyFlags with the 0x100 bit, so the first
        // executeBindings refreshes every view.
        invalidateAll();
    }

    // 数据变量，位与 executeBindings 中的位一致：0x1 bannerPagerAdapter, 0x2 secondBannerList,
    // 0x8 goodsAdapter, 0x10 goodsList, 0x20 firstBannerList, 0x40 secondBannerAdapter
    public void setBannerPagerAdapter(com.galravel.insurance.module.main.ui.adapter.BannerPagerAdapter adapter) {
        this.bannerPagerAdapter = adapter;
        markDirty(0x1L);
    }

    public void setSecondBannerList(java.util.List<com.galravel.insurance.module.main.bean.BannerInfo> list) {
        this.secondBannerList = list;
        markDirty(0x2L);
    }

    public void setGoodsAdapter(com.galravel.insurance.module.main.ui.adapter.GoodsListAdapter adapter) {
        this.goodsAdapter = adapter;
        markDirty(0x8L);
    }

    public void setGoodsList(java.util.List<com.galravel.insurance.module.main.bean.GoodsEntry> list) {
        this.goodsList = list;
        markDirty(0x10L);
    }

    public void setFirstBannerList(java.util.List<com.galravel.insurance.module.main.bean.BannerInfo> list) {
        this.firstBannerList = list;
        markDirty(0x20L);
    }

    public void setSecondBannerAdapter(com.galravel.insurance.module.main.ui.adapter.BannerPagerAdapter adapter) {
        this.secondBannerAdapter = adapter;
        markDirty(0x40L);
    }

    // Its variables are set through the typed setters above only.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells callers that no variable id is accepted here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count passed to super is 0,
        // so no change is ever handled.
        return false;
    }

    private void markDirty(long flag) {
        synchronized(this) {
            // The flag is ORed under the lock, so a setter racing with executeBindings either
            // lands in the snapshot taken there or stays for the next pass.
            mDirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the lone 0x100 from invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the same lock the setters use, so values set
            // during the rest of this pass mark new bits for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // secondBanner holds bannerPagerAdapter and is applied to bannerPager; top1 below holds
        // secondBannerAdapter and goes to secondBannerPager.
        com.galravel.insurance.module.main.ui.adapter.BannerPagerAdapter secondBanner = bannerPagerAdapter;
        java.util.List<com.galravel.insurance.module.main.bean.BannerInfo> banner = secondBannerList;
        com.galravel.insurance.module.main.ui.adapter.GoodsListAdapter adapter = goodsAdapter;
        java.util.List<com.galravel.insurance.module.main.bean.GoodsEntry> entries = goodsList;
        java.util.List<com.galravel.insurance.module.main.bean.BannerInfo> top = firstBannerList;
        boolean bannerIsNull = false;
        boolean topIsNull = false;
        boolean topAtMostOne = false;
        boolean bannerAtMostOne = false;
        boolean hideTopIndicator = false;
        boolean hideIndicator = true;
        int sec = 0;
        int tesr = 0;
        com.galravel.insurance.module.main.ui.adapter.BannerPagerAdapter top1 = secondBannerAdapter;

        // Bits 0x200 to 0x10000 exist only in this local copy. They record whether a list is null
        // and whether its indicator is hidden, and the 0x200 and 0x800 bits gate the size reads
        // below.
        if ((dirtyFlags & 0x102L) != 0) {
            bannerIsNull = banner == null;
            if ((dirtyFlags & 0x102L) != 0) {
                if (bannerIsNull) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        }
        if ((dirtyFlags & 0x120L) != 0) {
            topIsNull = top == null;
            if ((dirtyFlags & 0x120L) != 0) {
                if (topIsNull) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        // the list sizes are only read for non-null lists
        if ((dirtyFlags & 0x200L) != 0) {
            topAtMostOne = (top != null ? top.size() : 0) <= 1;
        }
        if ((dirtyFlags & 0x800L) != 0) {
            bannerAtMostOne = (banner != null ? banner.size() : 0) <= 1;
        }
        // an indicator is hidden while its banner has no more than one page
        if ((dirtyFlags & 0x120L) != 0) {
            // Example: setFirstBannerList with three items sets 0x20, so 0x200 is added,
            // topAtMostOne is 3 <= 1, which is false, and sec becomes VISIBLE. An empty or null
            // list gives GONE.
            hideTopIndicator = topIsNull ? true : topAtMostOne;
            if ((dirtyFlags & 0x120L) != 0) {
                if (hideTopIndicator) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            sec = hideTopIndicator ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x102L) != 0) {
            // secondBannerList governs firstIndicator and secondBannerPager, mirroring how
            // firstBannerList governs secondIndicator and bannerPager.
            hideIndicator = bannerIsNull ? true : bannerAtMostOne;
            if ((dirtyFlags & 0x102L) != 0) {
                if (hideIndicator) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            tesr = hideIndicator ? View.GONE : View.VISIBLE;
        }

        // Each mask pairs one variable bit with 0x100, so a single setter updates only its own
        // views while invalidateAll updates them all.
        if ((dirtyFlags & 0x101L) != 0) {
            com.galravel.insurance.module.main.ui.adapter.ViewExtensionsKt.setPagerAdapter(this.bannerPager, secondBanner);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            com.galravel.insurance.module.main.ui.adapter.ViewExtensionsKt.setBanners(this.bannerPager, top);
            this.secondIndicator.setVisibility(sec);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.firstIndicator.setVisibility(tesr);
            com.galravel.insurance.module.main.ui.adapter.ViewExtensionsKt.setBanners(this.secondBannerPager, banner);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            // The adapter is set in its own block before setItems in the next one, so when both
            // bits are dirty the list is handed over after the adapter is attached.
            this.goodsRecycler.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            com.galravel.insurance.module.main.ui.adapter.ViewExtensionsKt.setItems(this.goodsRecycler, entries);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            com.galravel.insurance.module.main.ui.adapter.ViewExtensionsKt.setPagerAdapter(this.secondBannerPager, top1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
