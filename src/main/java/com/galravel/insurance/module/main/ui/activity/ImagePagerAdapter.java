/*
 * Pages through a caller-supplied list of image views, one view per page. A view is added to the
 * pager container when its page is shown and removed when the pager discards the page. The page
 * key is the view itself, which is why isViewFromObject compares by identity.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

// 图片墙ViewPager的Adapter,每一页是一个SimpleDraweeView
public final class ImagePagerAdapter extends PagerAdapter {
    private List<SimpleDraweeView> images= new ArrayList<>();

    /**
     * 构造方法，参数是图片的集合
     * @param mImageList
     */
    public ImagePagerAdapter(List<SimpleDraweeView> mImageList) {
        super();
        // Stores the caller's list reference rather than a copy, replacing the empty default.
        images = mImageList;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        ImageView imageView= images.get(position);
        // Adds the view only when it has no parent, because adding a view that is already attached
        // to a parent throws.
        if (imageView.getParent() == null) {
            viewGroup.addView(imageView);
        }
        // 空监听，只消费点击
        imageView.setOnClickListener(view -> {
        });
        // Returning the view as the page key lets destroyItem cast it back to View and remove it.
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
