/*
 * Extension functions that apply values to views and helpers: image URLs, pager adapters, list
 * items, form field configs, banners and placeholder visibility.
 */
package com.galravel.insurance.module.main.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galravel.insurance.module.main.bean.BannerInfo
import com.galravel.insurance.module.sign.ui.activity.ItemConfigLayout
import com.galravel.insurance.module.sign.ui.activity.SignFormConfig
import com.facebook.drawee.view.SimpleDraweeView
import me.samlss.broccoli.Broccoli

/**
 * 加载图片
 */
fun SimpleDraweeView.setImageUrl(imageUrl: String?) {
    this.setImageURI(imageUrl)
}


/**
 * 设置ViewPager的适配器（绑定时可能为 null）
 */

fun ViewPager.setPagerAdapter(adapter: PagerAdapter?) {
    this.adapter = adapter
}

fun RecyclerView.setItems(items: List<Any>?) {
    // The cast is unchecked, so items reach any DataSetter adapter without an element-type check.
    // notifyDataSetChanged still runs for any non-null adapter, even one that received no new
    // items.
    if (this.adapter is DataSetter<*>) {
        val setter = this.adapter as DataSetter<Any>
        setter.setData(items)
    }
    this.adapter?.notifyDataSetChanged()
}

fun ItemConfigLayout.setItemConfigs(configs: List<String>?) {
    // The layout stores the result of SignFormConfig.filterFields, not the configs list it was
    // given.
    this.itemConfigs = SignFormConfig.filterFields(configs)
}

/**
 * 设置图片轮播
 */
fun ViewPager.setBanners(banners: List<BannerInfo>?) {
    // Does nothing unless the adapter is already a BannerPagerAdapter, so the adapter must be set
    // first.
    if (this.adapter is BannerPagerAdapter) {
        (this.adapter as BannerPagerAdapter).setBanners(banners)
    }
}

/**
 * 数据到达：去掉占位
 */
fun Broccoli.hidePlaceholder() {
    removeAllPlaceholders()
}

/**
 * 数据未到：显示占位
 */
fun Broccoli.showPlaceholder() {
    show()
}
