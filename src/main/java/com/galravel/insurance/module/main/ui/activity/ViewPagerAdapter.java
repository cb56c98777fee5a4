/*
 * Serves a fixed list of ready-made views to a ViewPager. Each page object is the view itself: it
 * is added to the container when the page is created, removed when the page is destroyed, and
 * matched by identity.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter
{
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        container.removeView((View) object);
    }
    
    @Override
    public int getCount()
    {
        return this.items.size();
    }
    
    /**
     * The view is added without being removed from any other parent, so each list entry must be
     * unattached when its page is created.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        Intrinsics.checkNotNullParameter(container, "container");
        container.addView(this.items.get(position));
        return this.items.get(position);
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        return view == object;
    }
    
    private final List<View> items;
    
    /**
     * Keeps the given list itself rather than a copy, and getCount reads its current size.
     */
    public ViewPagerAdapter(List<? extends View> viewList)
    {
        super();
        Intrinsics.checkNotNullParameter(viewList, "viewList");
        this.items = (List)viewList;
    }
}
