/*
 * Supplies one PreviewImageFragment per image URL to a ViewPager. Each page fragment is created on
 * demand with its URL, its index and the list size. The URL list must be set before the pager asks
 * for pages; until then it is empty and the pager shows nothing.
 */
package com.galravel.insurance.module.main.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PreviewPagerAdapter extends FragmentPagerAdapter {
    private List<String> imageUrls;
    private int position;

    @Override
    public Fragment getItem(int index) {
        PreviewImageFragment previewImageFragment = new PreviewImageFragment();
        previewImageFragment.setImageUrl(imageUrls.get(index));
        // Every page gets its own index.
        previewImageFragment.setPosition(String.valueOf(index));
        // The total is read when the page is built, so a page keeps that total even if the list
        // changes later.
        previewImageFragment.setTotal(String.valueOf(imageUrls.size()));
        return previewImageFragment;
    }

    public final void setImageUrls(List<String> list) {
        this.imageUrls = list;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public PreviewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

        // Starts empty, so getCount returns 0 before setImageUrls is called.
        imageUrls = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return this.imageUrls.size();
    }
}
