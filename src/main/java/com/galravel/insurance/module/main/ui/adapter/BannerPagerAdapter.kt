/*
 * Feeds a ViewPager with one full-size Fresco image view per banner, built in instantiateItem and
 * removed in destroyItem. With two or more banners the count is reported as Int.MAX_VALUE so the
 * pager keeps scrolling, and getRealPosition turns each pager position into a banner index; one
 * banner or none gives the plain count. setBanners replaces the list and refreshes the pager. A
 * failed load shows placeholderRes through BannerImageListener, and a tap asks the hosting
 * MainActivity to select page 1.
 */
package com.galravel.insurance.module.main.ui.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.viewpager.widget.PagerAdapter

import com.galravel.insurance.module.main.bean.BannerInfo
import com.galravel.insurance.module.main.ui.activity.MainActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

class BannerPagerAdapter : PagerAdapter(),
    CircularPager {
    /**
     * Number of banners actually held; a null list counts as zero, which also makes getCount
     * return zero.
     */
    override fun getRealCount(): Int = banners?.size ?: 0

    override fun getCount() = if (getRealCount() > 1) Int.MAX_VALUE else getRealCount()

    @DrawableRes
    val placeholderRes = 0

    private var banners: List<BannerInfo>? = null

    fun setBanners(banners: List<BannerInfo>?) {
        this.banners = banners
        notifyDataSetChanged()
    }

    /**
     * instantiateItem returns the image view itself as the page key, so a plain equality check
     * matches a page to its view.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val realPosition = getRealPosition(position)
        val context = container.context
        val draweeView = SimpleDraweeView(context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
        val imageUrl = banners?.get(realPosition)?.imgUrl
        val uri = Uri.parse(imageUrl)
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build()
        // Passing the view's current controller lets Fresco reuse it, and the listener gets this
        // adapter so a failed load can read placeholderRes.
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(draweeView.controller)
            .setControllerListener(BannerImageListener(draweeView, this@BannerPagerAdapter))
            .setImageRequest(imageRequest)
            .build()
        draweeView.controller = controller

        draweeView.setOnClickListener { v ->
            onBannerClick(container, v)
        }
        container.addView(draweeView)
        return draweeView
    }

    // 点击事件
    private fun onBannerClick(container: ViewGroup, v: View) {
        if (container.context != null) {
            val context = container.context
            (context as MainActivity).setSelectPage(1)
        }

    }

    class BannerImageListener(private val imageView: SimpleDraweeView, private val adapter: BannerPagerAdapter) : BaseControllerListener<ImageInfo>() {
        override fun onFailure(id: String?, throwable: Throwable?) {
            imageView.setActualImageResource(adapter.placeholderRes)
        }
    }

    /**
     * Removes the view that instantiateItem added and returned as the page key.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            container.removeView(obj)
        } else {
            container.removeViewAt(position)
        }
    }
}
