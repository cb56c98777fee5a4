/*
 * A launch screen that decides whether to show a short greeting page before opening the main
 * screen. onCreate injects intentService, and when the loading-page switch is on and the user is
 * logged in, it either reuses the cached static loadingResponse or fetches the pages.
 * handleLoadingPages picks between going straight to main and showLoadingPage. showLoadingPage
 * schedules navigateToMain after three seconds and fills the views for the first page's type.
 * navigateToMain warns with a dialog on rooted devices, and otherwise routes to "/main/index" with
 * a new, cleared task and finishes.
 */
package com.galravel.insurance.module.main.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galravel.insurance.ViewIds
import com.galravel.insurance.appbase.ApiEnvironment
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.download.DownloadProgressListener
import com.galravel.insurance.download.FileDownloader
import com.galravel.insurance.module.main.bean.LoadingPageResponse
import com.galravel.insurance.sign.service.SignService
import com.galravel.insurance.webview.bridge.WebViewHost
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.util.DeviceSecurity
import com.facebook.drawee.view.SimpleDraweeView
import com.gmfs.xs.R
import com.minofen.appbasemodule.ui.ActivityBase
import com.minofen.appbasemodule.utils.LogUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter

class LoadingActivity : ActivityBase() {
    /**
     * Passed to the fetch-failure navigation calls so that they have a callback whose arrival and
     * found events do nothing.
     */
    private val navCallback: NavigationCallback = DefaultPostcardCallback();
    private var loadingPages: List<LoadingPageResponse> = ArrayList()
    /**
     * Created in onCreate before anything can reach showLoadingPage, which posts on it; it is not
     * initialised when the feature is off.
     */
    lateinit var handler: Handler
    @JvmField
    var intentService: WebViewHost? = null

    companion object {
        /**
         * A static cache shared by every instance; when it is set, onCreate uses it and skips the
         * network request. It is read but never written in this class.
         */
        @JvmField
        var loadingResponse: List<LoadingPageResponse>? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loding)
        showActionBar(false)
        // Runs the LoadingActivity$$ARouter$$Autowired injector, which sets intentService before
        // the branches below use it.
        ARouter.getInstance().inject(this)

        if (ApiEnvironment.isLoadingPageEnabled() && ApiManager.getInstance().networkProvider.isLoggedIn()) {
            handler = Handler()
            // A non-null cache goes straight to handleLoadingPages, so no request is made.
            if (loadingResponse == null) {
                fetchLoadingPages()
            } else {
                handleLoadingPages(loadingResponse)
            }
        } else {
            navigateToMain()
        }
    }

    private fun fetchLoadingPages() {
        ApiManager.getInstance().dataProvider
            .getLoadingPage(object : HttpResponseListener<List<LoadingPageResponse>>() {
                override fun onSuccess(result: List<LoadingPageResponse>?) {
                    handleLoadingPages(result)
                }

                // On a failed request, the activity first asks intentService to load a page. Only
                // if there is no service, or loadPage returns false, does it route to the main
                // screen. In both cases the activity finishes one second later.
                override fun onError(errorCode: Int, errorMsg: String?) {
                    val signService = ARouter.getInstance().build("/sign/service").navigation() as SignService
                    if (null != this@LoadingActivity.intentService) {
                        if (!this@LoadingActivity.intentService!!.loadPage(this@LoadingActivity, navCallback)) {
                            ARouter.getInstance().build("/main/index")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .navigation(this@LoadingActivity, navCallback)
                        }
                    } else {
                        ARouter.getInstance().build("/main/index")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(this@LoadingActivity, navCallback)
                    }
                    Handler().postDelayed({ this@LoadingActivity.finish() }, 1000)
                }
            })
    }

    /**
     * A null result does nothing, so the activity stays on this screen. An empty list goes to the
     * main screen, and a non-empty list shows the first page.
     */
    private fun handleLoadingPages(result: List<LoadingPageResponse>?) {
        if (result != null) {
            this.loadingPages = result as ArrayList<LoadingPageResponse>
            if (loadingPages.isEmpty()) {
                navigateToMain()
            } else if (!result.isEmpty()) {
                showLoadingPage()
            }
        }
    }

    /**
     * On a rooted device the decision is left to showRootWarning. Otherwise the activity opens
     * main with NEW_TASK and CLEAR_TOP and finishes itself.
     */
    private fun navigateToMain() {
        if (DeviceSecurity.isRooted()) {
            showRootWarning()
        } else {
            ARouter.getInstance().build("/main/index")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this@LoadingActivity, DefaultPostcardCallbackAlt())
            finish()
        }
    }

    private fun showRootWarning() {
        // Cancel closes the activity without opening main; continue opens main the same way as
        // navigateToMain and then finishes.
        AlertDialog.Builder(this)
            .setTitle("风险提示")
            .setMessage("您的手机已被root，请选择是否继续使用此app")
            .setNegativeButton("取消使用") { _, _ -> finish() }
            .setPositiveButton("继续使用") { _, _ ->
                ARouter.getInstance().build("/main/index")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(this@LoadingActivity, object : NavCallback() {
                        override fun onArrival(postcard: Postcard) {}

                        override fun onFound(postcard: Postcard) {}
                    })
                finish()
            }
            .create()
            .show()
    }

    private fun showLoadingPage() {
        val time = 3000
        // Moves on to main after 3000 ms unless the activity is already finishing, for example
        // after the user left it.
        handler.postDelayed({
            if (!isFinishing) navigateToMain()
        }, time.toLong()
        )

        // Only loadingPages[0] is used, and its pageType picks which views are filled; a type
        // other than these three leaves the layout as inflated.
        if ("BIRTHDAY" == loadingPages[0].pageType) {
            findViewById<SimpleDraweeView>(ViewIds.bg_iv).setImageURI("res://mipmap/2131623937")
            findViewById<TextView>(ViewIds.loading_eng).setText("happy birthday")
            findViewById<TextView>(ViewIds.loading_chinese).setText("亲爱的" + loadingPages[0].name + ",生日快乐")
            findViewById<RelativeLayout>(ViewIds.year_rl).setVisibility(View.GONE)
        }

        if ("ENTRY_ANNIVERSARY" == loadingPages[0].pageType) {
            findViewById<RelativeLayout>(ViewIds.year_rl).setVisibility(View.VISIBLE)
            findViewById<SimpleDraweeView>(ViewIds.bg_iv).setImageURI("res://mipmap/2131623941")
            findViewById<TextView>(ViewIds.year).setText(loadingPages[0].entryYears + "周年")
            findViewById<TextView>(ViewIds.day).setText("第" + loadingPages[0].entryDays + "天")
        }

        if ("DAILY_MESSAGE" == loadingPages[0].pageType) {
            // solarDate is split on '-': the third part fills daily_day, and the first two are
            // joined with a dot for year_month. Fewer than three parts would make date[2] throw.
            val date = loadingPages[0].solarDate.split("-")
            findViewById<TextView>(ViewIds.daily_day).setText(date[2])
            findViewById<TextView>(ViewIds.year_month).setText(date[0] + "." + date[1])
            // The picture is downloaded first; the background is set only in the success callback,
            // and failures are just printed.
            FileDownloader.getInstance().downloadToSecondaryDir(
                loadingPages[0].pictureUrl,
                object : DownloadProgressListener {
                    override fun onSuccess(result: String?) {
                        val screenWidth = resources.displayMetrics.widthPixels
                        val screenHeight = resources.displayMetrics.heightPixels
                        // Returns without changing the background if there is no path or the file
                        // cannot be decoded.
                        val bitmap = result?.let { BitmapFactory.decodeFile(it) } ?: return
                        val bitmapWith = bitmap.width
                        val bitmapHeight = bitmap.height
                        // Height-to-width ratios decide the branch; multiplying and then dividing
                        // by 100 leaves the float ratio unchanged.
                        val screenRate = screenHeight.toFloat() / screenWidth * 100 / 100
                        val bitmapRate =
                            bitmapHeight.toFloat() / bitmapWith * 100 / 100
                        LogUtils.debug("aaaaaa", "onDownloadSuccess:screenWidth +$screenWidth")
                        LogUtils.debug("aaaaaa", "onDownloadSuccess:screenHeight +$screenHeight")
                        LogUtils.debug("aaaaaa", "onDownloadSuccess:bitmapWith +$bitmapWith")
                        LogUtils.debug("aaaaaa", "onDownloadSuccess:bitmapHeight +$bitmapHeight")
                        LogUtils.debug("aaaaaa", "onDownloadSuccess:screenRate +$screenRate")
                        LogUtils.debug("aaaaaa", "onDownloadSuccess: bitmapRate+$bitmapRate")
                        // 按屏幕比例缩放图片，超出屏幕的部分裁掉
                        if (bitmapRate > screenRate) {
                            // The picture is taller than the screen, so it is scaled to screen
                            // width and then cropped from the top. For a 1080x1920 screen and a
                            // 1000x2000 picture, the rate is 1.08, the picture is scaled to
                            // 1080x2160, and the top 1080x1920 is kept.
                            val witdhRate =
                                screenWidth.toFloat() / bitmapWith * 100 / 100
                            LogUtils.debug("aaaaaa", "onDownloadSuccess:witdhRate+$witdhRate")
                            val finalheight =
                                (bitmapHeight * witdhRate).toInt()
                            LogUtils.debug("aaaaaa", "onDownloadSuccess:finalheight+$finalheight")
                            val tempBimap = Bitmap.createScaledBitmap(
                                bitmap,
                                screenWidth, finalheight, true
                            )
                            LogUtils.debug(
                                "aaaaaa",
                                "onDownloadSuccess: tempBimap.height+" + tempBimap.height
                            )
                            LogUtils.debug(
                                "aaaaaa",
                                "onDownloadSuccess: tempBimap.width+" + tempBimap.width
                            )
                            val bit = Bitmap.createBitmap(
                                tempBimap, 0, 0, screenWidth,
                                screenHeight
                            )
                            findViewById<SimpleDraweeView>(ViewIds.bg_iv).setImageBitmap(bit)
                        } else if (bitmapRate < screenRate) {
                            // The picture is wider than the screen, so it is scaled to screen
                            // height and then cropped around the centre. For a 1080x1920 screen
                            // and a 1000x1000 picture, the rate is 1.92, the width becomes 1920,
                            // and the offset is (1920-1080)/2 = 420.
                            val heightRate =
                                screenHeight.toFloat() / bitmapHeight * 100 / 100
                            val firstWidth =
                                (bitmapWith * heightRate).toInt()
                            val tempBimap = Bitmap.createScaledBitmap(
                                bitmap,
                                firstWidth, screenHeight, true
                            )
                            val offset = (firstWidth - screenWidth) / 2
                            val bit = Bitmap.createBitmap(
                                tempBimap, offset,
                                0, screenWidth, screenHeight
                            )
                            findViewById<SimpleDraweeView>(ViewIds.bg_iv).setImageBitmap(bit)
                        } else {
                            // When the ratios are equal, the decoded bitmap is used without
                            // scaling.
                            findViewById<SimpleDraweeView>(ViewIds.bg_iv).setImageBitmap(bitmap)
                        }
                    }

                    override fun onFailure(exception: Exception?) {
                        exception?.printStackTrace()
                    }
                })
        }
    }

    /**
     * getData and setData read and replace the page list directly; setData alone does not change
     * what is shown.
     */
    fun getData(): List<LoadingPageResponse> {
        return loadingPages
    }

    fun setData(data: List<LoadingPageResponse>) {
        this.loadingPages = data
    }
}
