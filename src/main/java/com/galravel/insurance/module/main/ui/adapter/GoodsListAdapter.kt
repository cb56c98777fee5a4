/*
 * Shows goods entries in a RecyclerView, where each entry's showConfig JSON is parsed with Gson on
 * bind to fill the cover, title, price, styled description, label and tag row. The bound entry is
 * stored in the holder's binding and the position in the item view's tag, and the click listener
 * set at creation reads both back. A tap passes several checks, then opens WebViewHasTitleActivity
 * with a link fetched from the server, the config's shareLink, or a redirect URL built from the
 * goods fields and user token. setGoodsList and setData replace the whole list and redraw every
 * item.
 */
package com.galravel.insurance.module.main.ui.adapter

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.galravel.insurance.ViewIds
import com.galravel.insurance.appbase.ApiEnvironment
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.module.main.bean.GoodsEntry
import com.galravel.insurance.module.main.bean.ProductUrlRequestBean
import com.galravel.insurance.module.main.bean.ProductUrlResponseBean
import com.galravel.insurance.module.main.bean.ShowConfig
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.util.ResourceUtils
import com.galravel.insurance.util.SecurityUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.gmfs.xs.R
import com.google.gson.Gson
import com.minofen.appbasemodule.utils.DensityUtils2
import com.minofen.appbasemodule.utils.LogUtils

/**
 * 从GoodsEntry中获取属性: goodsCode, goodsType, insurerCode, showConfig
 * showConfig中获取属性: desc, label, image(封面), price, shareLink(链接), title, specialty(特色标签)
 * @property goodsList List<GoodsEntry>?
 */
class GoodsListAdapter : RecyclerView.Adapter<ProductViewHolder>(), DataSetter<GoodsEntry> {
    /**
     * Null means no data; getItemCount then reports zero.
     */
    private var goodsList: List<GoodsEntry>? = null

    fun setGoodsList(goodsList: List<GoodsEntry>?) {
        this.goodsList = goodsList
        notifyDataSetChanged()
    }

    /**
     * The click listener is attached once per holder and reads the holder's current binding at
     * click time, so a recycled holder opens the goods it shows now.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val goodsView: View = View.inflate(parent.context, R.layout.item_goods_layout, null).apply {
            findViewById<TextView>(ViewIds.tvPrice).transformationMethod
        }

        goodsView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ProductViewHolder(goodsView).apply {
            itemView.setOnClickListener {
                onItemClick(it,this,parent,it)
            }
        }
    }


    override fun getItemCount() = goodsList?.size ?: 0

    /**
     * Clears the row, hides it for an empty list, and adds one inflated tag per string; every tag
     * after the first gets a 5dp left margin, so three tags get margins of 0, 5 and 5 dp.
     */
    private fun addTags(tags: List<String>, container: LinearLayout) {
        container.removeAllViews()
        container.visibility = View.VISIBLE
        if (tags.isEmpty()) container.visibility = View.GONE
        for (tag in tags) {
            val tagView = View.inflate(container.context, R.layout.view_product_tag, null) as TextView
            tagView.text = tag
            val laParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (container.childCount != 0) laParams.leftMargin = ResourceUtils.dpToPx(container.context, 5f)
            container.addView(tagView, laParams)
        }
    }

    /**
     * Order matters: showConfig is parsed first, then content or placeholder, label, tags, and
     * finally the binding and position tag that onItemClick depends on.
     */
    override fun onBindViewHolder(viewHolder: ProductViewHolder, position: Int) {

        // 获取相应goods
        val goods = goodsList?.get(position)

        // showConfig 字符串 转 对象
        val toJson = goods?.showConfig.toString()
        // When goods is null the string is "null", which Gson turns into null, so every showConf?.
        // read below is skipped.
        val showConf = Gson().fromJson(toJson, ShowConfig::class.java)

        goods?.let {
            viewHolder.placeholderHelper.hidePlaceholder()


            // Reusing the cover's old controller lets Fresco swap the image in place when the
            // holder is recycled.
            viewHolder?.binding?.cover?.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(viewHolder?.binding?.cover?.controller)
                .setControllerListener(ImageLoadListener())
                .setImageRequest(ImageRequest.fromUri(showConf?.image))
                .build()
            viewHolder.itemView.findViewById<LinearLayout>(ViewIds.tagLayout).removeAllViews()

            viewHolder.itemView.findViewById<TextView>(ViewIds.tvDesc).text =
                buildDescription(showConf?.desc)
            viewHolder.itemView.findViewById<TextView>(ViewIds.tvPrice).text =
                showConf?.price
            viewHolder.itemView.findViewById<TextView>(ViewIds.tvTitle).text =
                showConf?.title

        } ?: viewHolder.placeholderHelper.showPlaceholder()


        // A null or blank label leaves tvLabel exactly as an earlier binding left it; the literal
        // 无 hides it.
        showConf?.label?.let {
            if (it.isNotBlank()) {
                if (it.equals("无")) {
                    viewHolder.itemView.findViewById<TextView>(ViewIds.tvLabel).visibility = View.GONE
                } else {
                    viewHolder.itemView.findViewById<TextView>(ViewIds.tvLabel).visibility = View.VISIBLE
                    viewHolder.itemView.findViewById<TextView>(ViewIds.tvLabel).text = it
                    // Width grows with character count: a 4-character label gets 4 × 12dp worth of
                    // pixels.
                    viewHolder.itemView.findViewById<TextView>(ViewIds.tvLabel).width = it.length * DensityUtils2.dp2px(viewHolder.itemView.context, 12f)
                }
            }
        }


        // A missing specialty list becomes empty, so addTags hides the tag row.
        val tags: List<String> = showConf?.specialty ?: listOf<String>()
        addTags(tags, viewHolder.itemView.findViewById<LinearLayout>(ViewIds.tagLayout))

        viewHolder.let {
            // onItemClick reads the entry back from here; an empty GoodsEntry stands in when there
            // is none.
            it?.binding?.goods = goods ?: GoodsEntry()
        }

        // onItemClick reads this position back and hands it to SecurityUtils.isClickAllowed.
        viewHolder.itemView.setTag(position)
    }


    /**
     * Only prints the failure; the cover keeps whatever it showed before.
     */
    class ImageLoadListener : BaseControllerListener<ImageInfo>() {
        override fun onFailure(id: String?, throwable: Throwable?) {
            throwable?.printStackTrace()
        }

    }

    // 构建介绍
    private fun buildDescription(desc: String?): CharSequence? {
        // Text wrapped as $:text:$ is shown bold without the markers and the rest in grey, so
        // "Cover $:100k:$ now" yields grey "Cover ", bold "100k", grey " now". The lazy match
        // keeps "$:a:$ $:b:$" as two bold parts, and a null desc returns null, clearing the view.
        desc ?: return null
        val rex = "\\$:(.+?):\\$".toRegex()
        val builder = SpannableStringBuilder()
        var prevEnd = 0
        val resultArr = rex.findAll(desc)
        for (result in resultArr) {
            val normalStr = desc.substring(prevEnd, result.range.first)
            builder.append(normalStr, ForegroundColorSpan(Color.parseColor("#909090")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // prevEnd moves to the first character after the closing marker.
            prevEnd = result.range.last + 1
            builder.append(result.groupValues[1], StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Appends text after the last marker, or the whole string when nothing matched.
        if (prevEnd < desc.length) {
            val normalStr = desc.substring(prevEnd)
            builder.append(normalStr, ForegroundColorSpan(Color.parseColor("#909090")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return builder
    }

    override fun setData(t: List<GoodsEntry>?) {
        setGoodsList(t)
    }

    /**
     * Checks run in order: click allowed for the position id, goods present on the binding,
     * goodsType "1" rejected with a toast, then isRegistration equal to false rejected (null
     * passes). Only then is a page opened, by one of three paths.
     */
    private fun onItemClick(v: View, holder: ProductViewHolder, parent: ViewGroup?, view: View?) {
        // Stays 0 when the item view carries no Int tag.
        var id=0
        if(v.tag is Int){
            id = v.tag.toString().toInt()
        }
        if (!SecurityUtils.isClickAllowed(id)) return

        val goods = holder?.binding?.goods ?: return
        if (goods.goodsType.equals("1")) {
            Toast.makeText(parent!!.context,parent!!.context.resources.getString(R.string.app_name)+"暂不支持该产品在线投保",Toast.LENGTH_SHORT).show()

            return
        }
        if (goods.isRegistration == false) {
            Toast.makeText(parent!!.context, "暂无展业资格，请进行执业登记", Toast.LENGTH_SHORT).show()
            return
        }

        val gson = Gson()

        // showConfig is parsed here straight from the entry's field, separately from the parse
        // done on bind.
        val showConfig = gson.fromJson(goods.showConfig, ShowConfig::class.java)

        if(ApiEnvironment.isProductLinkFromServer()){
            // The request carries goodsCode, goodsType, insurerCode and token. On success the page
            // opens on the returned link with the token appended as a query parameter, and that
            // link is also copied into shareLink before showConfig is passed on; on error the
            // message is toasted.
            ApiManager.getInstance().getDataProvider().getProductUrl(ProductUrlRequestBean(goods.goodsCode!!,goods.goodsType!!,goods.insurerCode,UserProfile.getUserProfile().token), object : HttpResponseListener<ProductUrlResponseBean>(){
                override fun onSuccess(responseBean: ProductUrlResponseBean?) {
                    val intent = Intent(parent!!.context, WebViewHasTitleActivity::class.java)


                    intent.putExtra("web_url", responseBean!!.link + "?token=" + UserProfile.getUserProfile().token)
                    intent.putExtra("goodsCode", goods.goodsCode)

                    showConfig?.shareLink = responseBean!!.link

                    intent.putExtra("showConfig", showConfig)
                    parent!!.context.startActivity(intent)
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    Toast.makeText(holder.itemView.context,errorMsg,Toast.LENGTH_SHORT).show()
                }

            })
        }else{

            // A non-empty shareLink is opened as it is, with no token added.
            if(!android.text.TextUtils.isEmpty(showConfig?.shareLink)){
                val intent = Intent(parent!!.context, WebViewHasTitleActivity::class.java)
                intent.putExtra("web_url", showConfig.shareLink)
                intent.putExtra("showConfig", showConfig!!)
                parent!!.context.startActivity(intent)
            }else{
                // 无分享链接时, 通过服务端重定向接口打开投保页面
                var url =
                    ApiEnvironment.getApiUrl() + "toApply/v1/redirectInsurePageLink?goodsCode=" + goods.goodsCode + "&goodsType=" + goods.goodsType + "&insurerCode=" + goods.insurerCode + "&token=" + UserProfile.getUserProfile().token
                // Only the part before "&token=" is logged, which leaves the token out of the log.
                LogUtils.log("URL", url.substringBefore("&token="))
                val intent = Intent(parent!!.context, WebViewHasTitleActivity::class.java)
                intent.putExtra("web_url", url)
                intent.putExtra("showConfig", showConfig)
                parent!!.context.startActivity(intent)
            }
        }

    }

}
