/*
 * Shows one page per image URL from the launching intent in a ViewPager, starting at the requested
 * position. Each page carries a "position/total" counter. onCreate reads the URL list and start
 * index and builds the page views once. The accessors expose and replace the fields but do not
 * rebuild the pager.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.ViewIds;
import com.gmfs.xs.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// 图片预览
public final class ImagePreviewActivity extends AppCompatActivity {
    /**
     * Holds the URL list from the "url" extra once onCreate has run. Replacing it later through
     * setImages does not change the pages already built.
     */
    private List<String> images = new ArrayList<String>();

    private List<PreviewImageFragment> fragments = new ArrayList<PreviewImageFragment>();
    private List<FrameLayout> frameLayouts = new ArrayList<FrameLayout>();

    /**
     * Start page taken from the "index" extra, 0 if absent; it is not checked against the list
     * size.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_preview);
        ArrayList<String> list = getIntent().getStringArrayListExtra("url");
        // Fails with an exception when the "url" extra is missing, before any page is built.
        Intrinsics.checkNotNull(list);
        images = list;
        index = getIntent().getIntExtra("index", 0);
        // i is incremented before use, so counters are 1-based: with three URLs the pages read
        // "1/3", "2/3" and "3/3".
        int i = 0;
        for (String it : images) {
            i++;
            View inflate = LayoutInflater.from(this).inflate(R.layout.fragment_previewimage, null);
            ((TextView)inflate.findViewById(ViewIds.previewIndexText)).setText(i + "/" + images.size());
            frameLayouts.add((FrameLayout)inflate);
        }

        PreviewPagerAdapter adapter = new PreviewPagerAdapter(getSupportFragmentManager());
        adapter.setImageUrls(images);
        adapter.setPosition(index);
        ((ViewPager)findViewById(ViewIds.imageViewPager)).setOffscreenPageLimit(images.size());
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(frameLayouts);
        ((ViewPager)findViewById(ViewIds.imageViewPager)).setAdapter(viewPagerAdapter);
        // After setAdapter: a pager with no adapter ignores the current item.
        ((ViewPager)findViewById(ViewIds.imageViewPager)).setCurrentItem(index);
    }

    public final void setImages(List<String> arrayList) {
        this.images = arrayList;
    }

    public final List<FrameLayout> getFrameLayouts() {
        return frameLayouts;
    }

    public final void setFrameLayouts(List<FrameLayout> arrayList) {
        this.frameLayouts = arrayList;
    }

    public final List<String> getImages() {
        return images;
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final List<PreviewImageFragment> getFragments() {
        return fragments;
    }

    public final void setFragments(List<PreviewImageFragment> arrayList) {
        this.fragments = arrayList;
    }

    public final int getIndex() {
        return index;
    }
}
