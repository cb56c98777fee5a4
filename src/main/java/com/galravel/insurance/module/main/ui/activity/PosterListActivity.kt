/*
 * Shows an item's poster images in a swipeable pager and shares the selected one. onCreate reads
 * the LocalShareData extra, then starts two independent requests: loadPosterList fills the pager
 * and sets posterUrl, and getShortUrl stores shortUrl. onClick reads both fields, so image sharing
 * only shows a failure toast until the short link has arrived. A share loads the selected poster,
 * scales it and stamps a QR code of the short link, a caption, the user's name, the login name and
 * a phone icon onto it before handing it to ShareSender. If the image fails to load, it shares a
 * web page instead.
 */
package com.galravel.insurance.module.main.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.galravel.insurance.ViewIds
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.module.main.bean.QueryPosterRequestBean
import com.galravel.insurance.module.main.bean.ShortUrlRequestBean
import com.galravel.insurance.module.main.bean.ShortUrlResponseBean
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.util.BitmapUtils
import com.galravel.insurance.util.ShareSender
import com.galravel.insurance.util.WeComShareHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.gmfs.xs.R
import com.minofen.appbasemodule.utils.DensityUtils2
import com.minofen.appbasemodule.utils.ImageLoader
import com.minofen.appbasemodule.utils.QrCodeUtils
import com.minofen.appbasemodule.utils.StatusBarUtils
import com.minofen.appbasemodule.webview.LocalShareData

class PosterListActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * URL of the poster currently shown in the pager; it is null until the poster list loads, and
     * stays null if that list is empty or the request fails.
     */
    var posterUrl: String? = null
    lateinit var wxShare: ShareSender
    lateinit var localShareData: LocalShareData
    /**
     * Set only by a successful getShortUrl response; while it is null, onClick stops both share
     * buttons at a failure toast.
     */
    var shortUrl: String? = null
    /**
     * The two share buttons set this to 0 or 1 right before sharing; the initial value is never
     * passed on because every other click branch returns first.
     */
    var shareType: Int = -999

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setImmersive(this, true, true)
        setContentView(R.layout.dialog_poster)
        wxShare = ShareSender.getInstance(this)
        // The non-null assertion throws if the activity is started without a "data" extra, so
        // callers must always supply one.
        localShareData = intent.getParcelableExtra<Parcelable>("data")!! as LocalShareData
        Log.d("aaaaaaaaaaa", "onCreate: ${localShareData.toString()}")
        findViewById<LinearLayout>(R.id.companyWxShare)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.share_QRCode)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.share_WX)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.share_friend)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.copy_link)?.setOnClickListener(this)
        findViewById<ImageView>(ViewIds.closeButton).setOnClickListener {
            finishActivity(this, it)
        }
        findViewById<TextView>(ViewIds.titleText).text = localShareData.title
        // Both requests run at once and may finish in either order, so onClick has to handle
        // posterUrl and shortUrl still being null.
        loadPosterList()
        getShortUrl()
    }

    private fun loadPosterList() {
        ApiManager.getInstance().dataProvider
            .queryPoster(
                QueryPosterRequestBean(localShareData.goodsCode),
                object : HttpResponseListener<List<String>>() {
                    override fun onSuccess(result: List<String>?) {
                        // result!! throws on a null success payload; an empty list only shows a
                        // toast and leaves the pager without an adapter.
                        if (result!!.isEmpty()) {
                            Toast.makeText(this@PosterListActivity, "该产品暂未配置海报素材", Toast.LENGTH_SHORT)
                                .show()
                            return
                        }
                        // Seeds the selection with the first poster, because the page listener
                        // only reports later page changes.
                        posterUrl = result[0]
                        showPosters(result)
                    }

                    override fun onError(code: Int, msg: String?) {
                        Toast.makeText(this@PosterListActivity, "该产品暂未配置海报素材", Toast.LENGTH_SHORT)
                            .show()
                    }
                })

    }


    private fun showPosters(result: List<String>) {
        val posters = mutableListOf<SimpleDraweeView>()

        for (i in result.indices) {
            // Each URL gets its own inflated view, so page i shows result[i] and the listener
            // below can map a position straight back to its URL.
            val view = layoutInflater.inflate(R.layout.layout_poster, null, false)
            val poster: SimpleDraweeView = view as SimpleDraweeView
            poster.setImageURI(result[i])
            posters.add(poster)
        }

        // Turning off clipping lets the neighbouring, scaled-down pages show at the sides of the
        // current one.
        findViewById<ViewPager>(ViewIds.posterPager).clipChildren = false
//        相邻分页之间的间隔 , 获取屏幕的宽度
        val widthPixels = resources.displayMetrics.widthPixels
        // Integer division: a 1080-pixel-wide screen gives a margin of 83 pixels.
        findViewById<ViewPager>(ViewIds.posterPager).pageMargin = widthPixels / 13
        findViewById<ViewPager>(ViewIds.posterPager).adapter = ImagePagerAdapter(posters)
        findViewById<ViewPager>(ViewIds.posterPager).setPageTransformer(true, PosterPageTransformer())
        findViewById<ViewPager>(ViewIds.posterPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    posterUrl = result[position]
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
    }

    private fun finishActivity(activity: PosterListActivity, it: View?) {
        activity.finish()
    }

    fun getShortUrl() {
        // On error nothing is stored, so shortUrl stays null and later shares stop at the failure
        // toast.
        ApiManager.getInstance().dataProvider
            .getShortUrl(
                ShortUrlRequestBean(localShareData.link!!, UserProfile.getUserProfile().tenantId),
                object : HttpResponseListener<ShortUrlResponseBean>() {

                    override fun onSuccess(result: ShortUrlResponseBean?) {
                        // 保存短链接
                        shortUrl = result!!.shortLink
                    }

                    override fun onError(code: Int, msg: String?) {
                    }

                }
            )
    }

    override fun onClick(view: View?) {
        // The enterprise-share and QR-code buttons return before the shared code below, and copy
        // link puts the selected poster URL on the clipboard. Only the two share buttons fall
        // through after setting shareType.
        when (view?.id) {
            R.id.companyWxShare -> {

                WeComShareHelper.INSTANCE.shareToWeCom(localShareData)

                return
            }

            R.id.share_QRCode -> return

            R.id.share_WX -> shareType = 0

            R.id.share_friend -> shareType = 1

            R.id.copy_link -> {
                //拿到剪贴板管理器
                val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val url: String? = posterUrl
                cmb.setPrimaryClip(ClipData.newPlainText("url", url))
                Toast.makeText(this, "链接已复制", Toast.LENGTH_SHORT).show()
                return
            }
        }
        if (shortUrl == null) {
            Toast.makeText(this, "获取短链接失败!", Toast.LENGTH_SHORT).show()
            return
        }
        //获取图片
        ImageLoader.loadBitmap(posterUrl, this, object : ImageLoader.BitmapCallback {
            override fun onLoaded(bitmap: Bitmap) {
                val sizedBitmap =
                    BitmapUtils.scaleBitmap(bitmap, 1242, 2208)
                val mQRBitmap = QrCodeUtils.generate(
                    shortUrl,
                    328,
                    328,
                    null
                )
                val qrCodeLeft = 879
                // The QR top is measured up from the 2208 bottom edge by a dp value, so it shifts
                // with screen density while the canvas size stays fixed.
                val qrCodeTop =
                    2208 - DensityUtils2.dpToPx(this@PosterListActivity, 172f)
                //拼上二维码的bitmap
                val qrImgBm = BitmapUtils.overlayBitmap(
                    sizedBitmap,
                    mQRBitmap,
                    qrCodeLeft,
                    qrCodeTop
                )

                //拼上文字
                val qrCodeTextLeft = 910
                val qrCodeTextTop = 2208 - DensityUtils2.dpToPx(this@PosterListActivity, 35f)
                //扫描二维码了解保险觉产品
                val imgBm1 = BitmapUtils.drawWatermark(
                    qrImgBm,
                    "扫码了解产品详情",
                    qrCodeTextLeft,
                    qrCodeTextTop
                )
                //用户名

                val userNameLeft = 54
                val userNameTop = 1900

                val targetPaint = Paint().apply {
                    color = Color.BLACK
                    isAntiAlias = true
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    isFakeBoldText = true
                    textSize = 2.1311653E9f
                }
                // The user name is drawn at (54, 1900), with the login name below it at (100,
                // 1970) and the phone icon at (54, 1934) in the gap to the left of the number.
                val imgBm2 =
                    BitmapUtils.drawBoldText(
                        imgBm1,
                        UserProfile.getUserProfile().userName,
                        userNameLeft,
                        userNameTop
                    )
                val mobileTextPaint = Paint().apply {
                    color = Color.GRAY
                    isAntiAlias = true
                    textSize = 2.1311653E9f
                }
                //手机号
                val phoneLeft = 100
                val phoneTop = 1970
                val imgBm3 = BitmapUtils.drawGrayText(
                    imgBm2,
                    UserProfile.getUserProfile().loginName,
                    phoneLeft,
                    phoneTop
                )
                val imgPhoneBm = BitmapFactory.decodeResource(this@PosterListActivity.resources, R.mipmap.icon_poster_phone)
                //手机图标
                val phoneIconLeft = 54
                val phoneIconTop = 1934
                val imgBm4 = BitmapUtils.overlayBitmap(
                    imgBm3,
                    imgPhoneBm,
                    phoneIconLeft,
                    phoneIconTop
                )
                //分享出去
                wxShare.shareImage(imgBm4, shareType)

                return
            }

            // Falls back to sharing a web page built from posterUrl, the title, productId and
            // description, with the launcher icon as thumbnail and the shareType chosen by the
            // clicked button.
            override fun onFailed() {
                //获取图片失败，采用分享网页的形式
                var sysBitmap: Bitmap? = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                wxShare.shareWebPage(
                    posterUrl,
                    localShareData.title,
                    localShareData.productId,
                    sysBitmap,
                    localShareData.desc,
                    shareType
                )
            }
        })
    }
}
