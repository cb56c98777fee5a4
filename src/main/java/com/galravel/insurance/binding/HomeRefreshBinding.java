/*
 * Abstract base for a swipe-to-refresh home layout. Its constructor stores sixteen looked-up views
 * in public final fields so callers can reach them directly. It also declares six protected
 * variables: a goods list with its adapter, and two banner lists each with a pager adapter. It has
 * no setters, abstract methods or binding logic, so assigning and binding those variables is left
 * entirely to subclasses.
 */
package com.galravel.insurance.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.module.main.bean.BannerInfo;
import com.galravel.insurance.module.main.bean.GoodsEntry;
import com.galravel.insurance.module.main.ui.adapter.GoodsListAdapter;
import com.galravel.insurance.module.main.ui.widget.BannerViewPagerIndicator;
import com.galravel.insurance.widget.AutoTextView;
import com.galravel.insurance.widget.TabViewPager;

import java.util.List;

public abstract class HomeRefreshBinding extends ViewDataBinding {

    protected List<GoodsEntry> goodsList;
    protected GoodsListAdapter goodsAdapter;
    /**
     * Like the other protected variables here, this is null until a subclass assigns it; nothing
     * in this class reads it.
     */
    protected List<BannerInfo> firstBannerList;
    protected com.galravel.insurance.module.main.ui.adapter.BannerPagerAdapter bannerPagerAdapter;
    protected List<BannerInfo> secondBannerList;
    protected com.galravel.insurance.module.main.ui.adapter.BannerPagerAdapter secondBannerAdapter;

    public final ViewPager bannerPager;
    public final BannerViewPagerIndicator firstIndicator;
    public final BannerViewPagerIndicator secondIndicator;
    public final ConstraintLayout contentLayout;
    public final TabViewPager tabPager;
    public final ImageButton scrollTopButton;
    public final ImageView actionIcon;
    public final ConstraintLayout searchLayout;
    public final AutoTextView topNoticeText;
    public final AutoTextView bottomNoticeText;
    public final ImageView moreIcon;
    public final TextView moreText;
    public final RecyclerView goodsRecycler;
    public final SwipeRefreshLayout refreshLayout;
    public final NestedScrollView scrollView;
    public final ViewPager secondBannerPager;

    /**
     * Views are taken in the same order as the field declarations. Two ViewPagers, two indicators,
     * two ConstraintLayouts and two AutoTextViews share types, so a swapped argument compiles but
     * binds the wrong view.
     */
    protected HomeRefreshBinding(Object bindingComponent, View root, int localFieldCount,
            ViewPager bannerPager, BannerViewPagerIndicator firstIndicator,
            BannerViewPagerIndicator secondIndicator, ConstraintLayout contentLayout,
            TabViewPager tabPager, ImageButton scrollTopButton, ImageView actionIcon,
            ConstraintLayout searchLayout, AutoTextView topNoticeText,
            AutoTextView bottomNoticeText, ImageView moreIcon, TextView moreText,
            RecyclerView goodsRecycler, SwipeRefreshLayout refreshLayout, NestedScrollView scrollView,
            ViewPager secondBannerPager) {
        super(bindingComponent, root, localFieldCount);
        this.bannerPager = bannerPager;
        this.firstIndicator = firstIndicator;
        this.secondIndicator = secondIndicator;
        this.contentLayout = contentLayout;
        this.tabPager = tabPager;
        this.scrollTopButton = scrollTopButton;
        this.actionIcon = actionIcon;
        this.searchLayout = searchLayout;
        this.topNoticeText = topNoticeText;
        this.bottomNoticeText = bottomNoticeText;
        this.moreIcon = moreIcon;
        this.moreText = moreText;
        this.goodsRecycler = goodsRecycler;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.secondBannerPager = secondBannerPager;
    }

}
