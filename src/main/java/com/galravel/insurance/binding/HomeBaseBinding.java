/*
 * Abstract data-binding base for a home screen layout. The concrete binding looks up every view
 * first, and this constructor keeps each one in a public final field so callers can use views
 * without searching the hierarchy. ViewDataBinding receives the binding component, the root and
 * the observable-field count before any view field is assigned. Two protected variables, a goods
 * list and its adapter, are assigned through the two abstract setters and read back by the
 * concrete binding when it binds.
 */
package com.galravel.insurance.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.GoodsEntry;
import com.galravel.insurance.module.main.ui.adapter.GoodsListAdapter;
import com.galravel.insurance.widget.HomeTabViewPager;
import com.galravel.insurance.widget.MyNestScrollView;
import com.youth.banner.Banner;

import java.util.List;

public abstract class HomeBaseBinding extends ViewDataBinding {

    /**
     * Null until a setGoodsList implementation stores a list; HomeContentBinding copies it into a
     * local in executeBindings before handing it to the recycler view.
     */
    protected List<GoodsEntry> goodsList;
    /**
     * Null until a setGoodsAdapter implementation stores an adapter; HomeContentBinding reads it
     * in executeBindings and sets it on recyclerView.
     */
    protected GoodsListAdapter goodsAdapter;

    public final Banner banner;
    public final EditText searchEdit;
    public final View emptyGoods;
    public final FrameLayout bannerContainer;
    public final ImageView insuranceTypeIcon;
    public final ImageView topInsuranceTypeIcon;
    public final ImageView moreProductIcon;
    public final ImageView companyNameIcon;
    public final ImageView topCompanyNameIcon;
    public final ImageView messageIcon;
    public final ImageView topMoreProductIcon;
    public final MyNestScrollView scrollView;
    public final LinearLayout hotLayout;
    public final LinearLayout selectorLayout;
    public final LinearLayout topHotLayout;
    public final LinearLayout topSearchLayout;
    public final LinearLayout topSelectorLayout;
    public final HomeTabViewPager menuPager;
    public final TextView moreProductText;
    public final TextView topMoreProductText;
    public final TextView companyNameText;
    public final TextView topCompanyNameText;
    public final ViewSwitcher notificationSwitcher;
    public final RecyclerView recyclerView;
    public final TextView messageNumText;
    public final TextView recommendText;
    public final TextView topRecommendText;
    public final TextView insuranceTypeText;
    public final TextView topInsuranceTypeText;

    /**
     * The order of these parameters must match the order of the subclass's arguments. There are
     * seven ImageView, nine TextView and five LinearLayout parameters, so a swapped argument still
     * compiles but attaches the wrong view.
     */
    protected HomeBaseBinding(Object bindingComponent, View root, int localFieldCount,
            Banner banner, EditText searchEdit, View emptyGoods, FrameLayout bannerContainer,
            ImageView insuranceTypeIcon, ImageView topInsuranceTypeIcon, ImageView moreProductIcon,
            ImageView companyNameIcon, ImageView topCompanyNameIcon, ImageView messageIcon,
            ImageView topMoreProductIcon, MyNestScrollView scrollView, LinearLayout hotLayout,
            LinearLayout selectorLayout, LinearLayout topHotLayout, LinearLayout topSearchLayout,
            LinearLayout topSelectorLayout, HomeTabViewPager menuPager, TextView moreProductText,
            TextView topMoreProductText, TextView companyNameText, TextView topCompanyNameText,
            ViewSwitcher notificationSwitcher, RecyclerView recyclerView, TextView messageNumText,
            TextView recommendText, TextView topRecommendText, TextView insuranceTypeText,
            TextView topInsuranceTypeText) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.searchEdit = searchEdit;
        this.emptyGoods = emptyGoods;
        this.bannerContainer = bannerContainer;
        this.insuranceTypeIcon = insuranceTypeIcon;
        this.topInsuranceTypeIcon = topInsuranceTypeIcon;
        this.moreProductIcon = moreProductIcon;
        this.companyNameIcon = companyNameIcon;
        this.topCompanyNameIcon = topCompanyNameIcon;
        this.messageIcon = messageIcon;
        this.topMoreProductIcon = topMoreProductIcon;
        this.scrollView = scrollView;
        this.hotLayout = hotLayout;
        this.selectorLayout = selectorLayout;
        this.topHotLayout = topHotLayout;
        this.topSearchLayout = topSearchLayout;
        this.topSelectorLayout = topSelectorLayout;
        this.menuPager = menuPager;
        this.moreProductText = moreProductText;
        this.topMoreProductText = topMoreProductText;
        this.companyNameText = companyNameText;
        this.topCompanyNameText = topCompanyNameText;
        this.notificationSwitcher = notificationSwitcher;
        this.recyclerView = recyclerView;
        this.messageNumText = messageNumText;
        this.recommendText = recommendText;
        this.topRecommendText = topRecommendText;
        this.insuranceTypeText = insuranceTypeText;
        this.topInsuranceTypeText = topInsuranceTypeText;
    }

    /**
     * HomeContentBinding's version stores the list, marks it dirty and requests a rebind instead
     * of touching the recycler view right away.
     */
    public abstract void setGoodsList(List<GoodsEntry> goodsList);

    /**
     * Same pattern as setGoodsList, with its own dirty bit, so changing the adapter alone does not
     * force the items to be set again.
     */
    public abstract void setGoodsAdapter(GoodsListAdapter goodsAdapter);

}
