/*
 * Bundles the view references of a home screen layout: a marquee, a RecyclerViewBanner, two
 * RecyclerViews, five LinearLayouts, a RelativeLayout, six SimpleDraweeViews, four TextViews, a
 * NestedScrollView, a PullToRefreshScrollView, and choice and recommend widgets. It declares no
 * bindable variables, so it only exposes views. A concrete subclass must supply all 24 views in
 * the constructor's order and implement executeBindings, hasPendingBindings, invalidateAll,
 * setVariable and onFieldChange, which ViewDataBinding leaves abstract.
 */
package com.galravel.insurance.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.ui.widget.HomeChoiceView;
import com.galravel.insurance.module.main.ui.widget.HomeRecommendView;
import com.galravel.insurance.module.main.ui.widget.MarqueeView;
import com.galravel.insurance.widget.banner.RecyclerViewBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public abstract class HomeBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final MarqueeView marqueeView;
    @NonNull
    public final LinearLayout firstLinearLayout;
    @NonNull
    public final LinearLayout secondLinearLayout;
    @NonNull
    public final RecyclerView firstRecyclerView;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final HomeChoiceView homeChoiceView;
    @NonNull
    public final LinearLayout thirdLinearLayout;
    @NonNull
    public final LinearLayout fourthLinearLayout;
    @NonNull
    public final HomeRecommendView homeRecommendView;
    /**
     * Scroll container from the handmark pull-to-refresh library; its refresh callbacks are wired
     * outside this class.
     */
    @NonNull
    public final PullToRefreshScrollView pullToRefreshScrollView;
    @NonNull
    public final LinearLayout fifthLinearLayout;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final RecyclerViewBanner recyclerViewBanner;
    @NonNull
    public final RecyclerView secondRecyclerView;
    /**
     * Fresco's SimpleDraweeView loads images through its own controller, so callers set a URI or
     * controller on it rather than a bitmap.
     */
    @NonNull
    public final SimpleDraweeView firstImageView;
    @NonNull
    public final SimpleDraweeView secondImageView;
    @NonNull
    public final SimpleDraweeView thirdImageView;
    @NonNull
    public final SimpleDraweeView fourthImageView;
    @NonNull
    public final SimpleDraweeView fifthImageView;
    @NonNull
    public final SimpleDraweeView sixthImageView;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final TextView thirdTextView;
    @NonNull
    public final TextView fourthTextView;

    /**
     * Parameters are assigned to fields in order. A subclass passing views from a mapped array
     * must keep the same sequence, because swapping two views of the same type, such as two
     * LinearLayouts or two SimpleDraweeViews, still compiles but binds each field to the wrong
     * view.
     */
    protected HomeBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , MarqueeView marqueeView
            , LinearLayout firstLinearLayout
            , LinearLayout secondLinearLayout
            , RecyclerView firstRecyclerView
            , NestedScrollView nestedScrollView
            , HomeChoiceView homeChoiceView
            , LinearLayout thirdLinearLayout
            , LinearLayout fourthLinearLayout
            , HomeRecommendView homeRecommendView
            , PullToRefreshScrollView pullToRefreshScrollView
            , LinearLayout fifthLinearLayout
            , RelativeLayout relativeLayout
            , RecyclerViewBanner recyclerViewBanner
            , RecyclerView secondRecyclerView
            , SimpleDraweeView firstImageView
            , SimpleDraweeView secondImageView
            , SimpleDraweeView thirdImageView
            , SimpleDraweeView fourthImageView
            , SimpleDraweeView fifthImageView
            , SimpleDraweeView sixthImageView
            , TextView firstTextView
            , TextView secondTextView
            , TextView thirdTextView
            , TextView fourthTextView
    ) {
        // None of the @NonNull view arguments is checked here, so a null passed by a subclass is
        // stored as is and fails only when the field is used.
        super(_bindingComponent, _root, _localFieldCount);
        this.marqueeView = marqueeView;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.firstRecyclerView = firstRecyclerView;
        this.nestedScrollView = nestedScrollView;
        this.homeChoiceView = homeChoiceView;
        this.thirdLinearLayout = thirdLinearLayout;
        this.fourthLinearLayout = fourthLinearLayout;
        this.homeRecommendView = homeRecommendView;
        this.pullToRefreshScrollView = pullToRefreshScrollView;
        this.fifthLinearLayout = fifthLinearLayout;
        this.relativeLayout = relativeLayout;
        this.recyclerViewBanner = recyclerViewBanner;
        this.secondRecyclerView = secondRecyclerView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.fourthImageView = fourthImageView;
        this.fifthImageView = fifthImageView;
        this.sixthImageView = sixthImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }

}
