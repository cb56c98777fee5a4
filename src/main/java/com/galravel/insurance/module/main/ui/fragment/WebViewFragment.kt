/*
 * Hosts a ZAWebView page and answers its JavaScript bridge calls by opening native screens,
 * pickers and dialogs, then reporting results back to the page through named JS callbacks.
 * onViewCreated resolves the start URL against the H5 base URL, wires the chrome client for
 * geolocation, file chooser and download events, and installs the bridge callback. Most flows are
 * split in two: a bridge or chrome call stores a callback name or ValueCallback in a field and
 * starts an activity or permission request under a request code. onActivityResult or
 * onRequestPermissionsResult later reads that field and clears it. Share requests register local
 * broadcast receivers that relay a payment result to the stored share callback.
 */
package com.galravel.insurance.module.main.ui.fragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.appbase.ApiEnvironment
import com.galravel.insurance.appbase.IntentActions
import com.galravel.insurance.module.main.bean.MenuEntry
import com.galravel.insurance.module.main.bean.ShowConfig
import com.galravel.insurance.module.main.ui.activity.MainActivity
import com.galravel.insurance.module.main.ui.activity.PDFActivity
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.module.sign.ui.activity.SignResultActivity
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.module.user.ui.activity.ImportContactsActivity
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.util.BitmapUtils
import com.galravel.insurance.util.FileChooserHelper
import com.galravel.insurance.util.MenuRouter
import com.galravel.insurance.webview.PreviewImagesParam
import com.galravel.insurance.webview.ZAWebChromeClient
import com.galravel.insurance.webview.ZAWebView
import com.galravel.insurance.widget.dialog.ShareDialog
import com.gmfs.xs.R
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.minofen.appbasemodule.permission.PermissionCallback
import com.minofen.appbasemodule.permission.PermissionsManager
import com.minofen.appbasemodule.ui.BaseFragment
import com.minofen.appbasemodule.utils.DensityUtils2
import com.minofen.appbasemodule.utils.JsonUtils
import com.minofen.appbasemodule.utils.LogUtils
import com.minofen.appbasemodule.webview.LocalShareData
import org.json.JSONObject
import java.io.File

class WebViewFragment : BaseFragment(), ZAWebChromeClient.IGeolocationPermissionDelegate,
        ZAWebChromeClient.OnShowFileChooserListener {

    /**
     * Marker type with no members; onCreate sets host only when the activity is a MainActivity,
     * and the cast assumes MainActivity implements it.
     */
    interface FragmentHost

    companion object {

        val TAG = "webview"

        /**
         * Maps a lowercase unit letter to a byte multiplier for parseMaxSize, so "2m" becomes 2 *
         * 1048576 = 2097152 bytes.
         */
        private val SIZE_UNITS = mapOf("k" to 1024L, "m" to 1024L * 1024, "g" to 1024L * 1024 * 1024)
    }

    /**
     * One receiver serves both filters from registerReceivers. A missing result extra defaults to
     * -100, so an intent without it is never read as success.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val err = intent.getIntExtra(
                    IntentActions.WECHAT_PAY_RESULT_EXTRA, -100
            )
            // Result 0 sends "success" to the share callback and then unregisters, so later
            // broadcasts are ignored. Any other result on the pay action sends "failed" and keeps
            // the receiver registered.
            if (err == 0) {//成功
                Log.i(TAG, "onReceive: " + shareData.toString())
                if (shareData != null && shareData!!.cbname != null) {
                    webView?.invokeJsMethod(shareData!!.cbname, "success")
                }
                unregisterReceivers()
            } else if (IntentActions.WECHAT_PAY_RESULT_ACTION == intent.action) {
                if (shareData != null && shareData!!.cbname != null) {
                    webView?.invokeJsMethod(shareData!!.cbname, "failed")
                }
            }
            // 统一调用 activity 的 finish 方法
            if ("appLogout" == intent.action) {
                activity!!.finish()
            }
        }
    }

    /**
     * Non-null exactly while the receiver is registered; unregisterReceivers uses it as that flag.
     */
    private var broadcastManager: LocalBroadcastManager? = null

    private var webView: ZAWebView? = null

    /**
     * Start URL from the arguments, made absolute in onViewCreated. A non-null value also makes
     * onBackPressed finish the activity.
     */
    private var url: String? = null

    /**
     * When non-null at a request-100 result, the picked image is sent base64-encoded to this JS
     * function and then cleared. The value "headCb" turns cropping on in launchImagePicker.
     */
    private var jsCallback: String? = null

    private var closeEnable = false

    /**
     * Bridge handlers called by the page. Handlers that open a screen for a result store the JS
     * callback name in a field first, and onActivityResult answers it under the matching request
     * code.
     */
    private var shareCallback: ZAWebView.WebViewJavaScriptCallback = object : ZAWebView.WebViewJavaScriptCallback {
        override fun showAppLocalProgress(showAppLocalProgress: Boolean) {
            showLoading(showAppLocalProgress)
        }

        override fun appLocalShare(data: LocalShareData) {
            setShareData(data)
            val shareDialog = ShareDialog(activity, data)
            shareDialog.show()
        }

        // Steps back in web history, or finishes the host activity when there is nothing to go
        // back to.
        override fun goBack() {
            if (webView?.canGoBack()!!) {
                webView?.goBack()
            } else {
                finishHostActivity()
            }
        }

        override fun copyToClipboard(message: String) {
            TODO("Not yet implemented")
        }

        // The chosen contacts come back under request 1009, and the "list" extra is sent as JSON
        // to this callback.
        override fun getContacks(callbackName: String) {
            contactsCallback = callbackName
            val intent = Intent(context, ImportContactsActivity::class.java)
            startActivityForResult(intent, 1009)
        }

        override fun shareWXWorkForLink(localShareData: LocalShareData) {
            TODO("Not yet implemented")
        }

        override fun downloadVideo(link: String, filename: String) {
            TODO("Not yet implemented")
        }

        // Routes to the main index screen with index "1" and the goods codes, clearing activities
        // above it, then finishes this activity.
        override fun jumpProduct(goodsCodes: String) {
            val postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/main/index")
            postcard.withString("index", "1")
            postcard.withString("param", goodsCodes)
            postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            postcard.navigation(context)
            activity?.finish()
        }

        override fun shareWXForFriend(data: LocalShareData) {
            TODO("Not yet implemented")
        }

        override fun shareWXMoments(links: String, callName: String) {
            TODO("Not yet implemented")
        }

        override fun startCapture() {
            TODO("Not yet implemented")
        }

        override fun previewVideo(link: String) {
            TODO("Not yet implemented")
        }

        // The limit is a string such as "2m" that parseMaxSize turns into bytes. The picker
        // answers under request 1008.
        override fun userPhotos(callName: String, limit: String) {//获取照片
            imageCallback = callName
            maxSize = limit
            ImagePicker.chooisePicture(activity, 1008, false, false)
        }

        override fun openWeiXin() {
            TODO("Not yet implemented")
        }

        // A menu entry is routed first. A non-empty callback name is returned in the "callback"
        // extra of RESULT_OK, and a fragment that opened this screen with request 1005 passes it
        // to invokeJsByClose.
        override fun closeWebview(callbackName: String?, menuEntry: MenuEntry?) {
            if (menuEntry != null) {
                MenuRouter.handleMenuEntry(context!!, menuEntry)
            }

            if ("" != callbackName && callbackName != null) {
                val intent = Intent()
                intent.putExtra("callback", callbackName)
                activity!!.setResult(Activity.RESULT_OK, intent)
            }
            finishHostActivity()
        }

        override fun jumpSignResult() {
            val intent = Intent(activity, SignResultActivity::class.java)
            intent.putExtra("isSigned", false)
            startActivity(intent)
        }

        // Both outcomes send JSON {success, message} to the callback, and an error also adds code.
        // Success also restarts MainActivity with logout=true and clears the activities above it.
        override fun appLogout(callbackName: String?) {
            ApiManager.getInstance().networkProvider
                    .logout(object : HttpResponseListener<String>() {
                        override fun onError(code: Int, message: String?) {
                            Toast.makeText(context, message
                                    ?: "登出失败", Toast.LENGTH_SHORT).show()
                            // LinkedHashMap keeps the keys in insertion order in the JSON string.
                            val map: MutableMap<String, Any?> = LinkedHashMap()
                            map["success"] = false
                            map["message"] = message
                            map["code"] = code
                            if (callbackName != null) webView?.invokeJsMethod(callbackName,
                                    JSONObject(map).toString())
                        }

                        override fun onSuccess(data: String?) {
                            Toast.makeText(context, data ?: "登出成功", Toast.LENGTH_SHORT).show()
                            val map: MutableMap<String, Any?> = LinkedHashMap()
                            map["success"] = true
                            map["message"] = data
                            if (callbackName != null) webView?.invokeJsMethod(callbackName,
                                    JSONObject(map).toString())
                            val intent = Intent(context, MainActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.putExtra("logout", true)
                            startActivity(intent)
                        }
                    })
        }

        override fun openPDFWithUrl(title: String, url: String) {
            openPdf(url, title)
        }

        override fun previewImgs(param: PreviewImagesParam) {
            TODO("Not yet implemented")
        }

        override fun openWebView(title: String, url: String, showProgress: String, isAugment: Boolean) {
            // The user token is added only when isH5Url accepts the URL. It is appended with "&"
            // when the URL already has a query string, otherwise with "?".
            val separator = if (url.contains("?")) "&" else "?"
            // Example: "/detail?id=3" has no scheme or host, so isH5Url accepts it and it becomes
            // "/detail?id=3&token=<token>". A URL on another host is passed on unchanged.
            val withTokenUrl = if (isH5Url(url)) "$url${separator}token=${UserProfile.getUserProfile().token}" else url
            val intent = Intent(activity, WebViewHasTitleActivity::class.java)
            intent.putExtra("web_url", withTokenUrl)
            intent.putExtra("title", title)
            intent.putExtra("closeEnable", isAugment)
            intent.putExtra("showProgress", showProgress)
            intent.setPackage(context!!.packageName)
            // Request 1005: a RESULT_OK reply carrying a callback extra is handed to
            // invokeJsByClose in onActivityResult.
            startActivityForResult(intent, 1005)
        }

        override fun downloadImgs(urls: ArrayList<String>, folder: String) {
            TODO("Not yet implemented")
        }

        // The link opens without a token and without waiting for a result. Unlike openWebView, it
        // does not go through isH5Url.
        override fun openNewWebForShare(showConfig: ShowConfig) {
            val intent = Intent(activity, WebViewHasTitleActivity::class.java)
            intent.putExtra("web_url", showConfig.link)
            intent.putExtra("showConfig", showConfig)
            intent.putExtra("goodsCode", showConfig.goodsCode)
            startActivity(intent)
        }

        // Acts only inside MainActivity, and posts the change to the UI thread.
        override fun showNavShadow(isShowShadow: Boolean) {
            val act = activity
            if (act is MainActivity) {
                act.runOnUiThread { act.showNavShadow(isShowShadow) }
            }
        }

        override fun downloading(link: String) {
            TODO("Not yet implemented")
        }

        override fun openWebViewForResult(title: String?, url: String?) {
            TODO("Not yet implemented")
        }

        override fun shareWXMoments(data: LocalShareData) {
            TODO("Not yet implemented")
        }
    }

    /**
     * Single-Uri chooser callback from onOpenFileChooser, while filePathCallback holds the array
     * form from onShowFileChooser. deliverFileUri answers whichever is set and clears both.
     */
    private var uploadCallback: ValueCallback<Uri>? = null

    /**
     * acceptType and capture are set by either chooser path. They choose video capture, the image
     * picker or a cancel in requestFileChooserPermissions, and the picker action in imageAction.
     */
    private var acceptType: String? = null

    private var capture: String? = null

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private var fileChooserParams: WebChromeClient.FileChooserParams? = null

    private var host: FragmentHost? = null

    /**
     * Origin and callback are kept across a location permission request or a trip to app settings,
     * so the answer can be given later.
     */
    private var geoOrigin: String? = null

    private var geoCallback: GeolocationPermissions.Callback? = null

    private var shareData: LocalShareData? = null

    private var contactsCallback: String? = null

    /**
     * The layout is set here, before onViewCreated looks up the WebView by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.webview_root_layout)
        val activity = activity
        if (activity is MainActivity) {
            host = activity as FragmentHost
        }
    }

    /**
     * Unregisters so the receiver does not outlive the fragment.
     */
    override fun onDestroy() {
        unregisterReceivers()
        super.onDestroy()
    }

    /**
     * FileChooserHelper gets the first chance at every result. Code 1006 reruns the geolocation
     * prompt, which rechecks the permission with the saved origin and callback. Code 1007 reruns
     * whichever chooser is still pending. Both then return or fall through to the when below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i(TAG, "onActivityResult\trequestCode = $requestCode\tresultCode = $resultCode\tdata = $data")
        if (FileChooserHelper.getInstance().onActivityResult(requestCode, resultCode, data)) {
            return
        }
        if (requestCode == 1006) {
            onGeolocationPermissionsShowPrompt(geoOrigin, geoCallback)
            return
        }
        if (requestCode == 1007) {
            uploadCallback?.also {
                onOpenFileChooser(it, acceptType, capture)
            }
            filePathCallback?.also {
                onShowFileChooser(webView!!, it, fileChooserParams!!)
            }
        }
        when (requestCode) {
            100 -> {
                // A cancelled picker answers the pending file callbacks with null, so the page's
                // chooser is not left waiting.
                if (resultCode != Activity.RESULT_OK) {
                    if (100 == requestCode) {
                        deliverFilePath(null)
                    }
                    return
                }
                if (null != data) {
                    val imagePath = data.getStringExtra("file")
                    if (jsCallback != null) {
                        val base64 = BitmapUtils.encodeImageBase64(imagePath)
                        // An empty base64 string means the file could not be read. The method
                        // returns without delivering a path, and the file callbacks stay pending.
                        if (DensityUtils2.isEmpty(base64)) {
                            showToast("文件不存在")
                            //适配刪除的图片
                            return
                        }
                        webView!!.invokeJsMethod(jsCallback, base64)
                        jsCallback = null
                    }
                    deliverFilePath(imagePath)
                } else {
                    deliverFilePath(null)
                }
            }
            // The reply from a screen opened by openWebView. Its callback name is run in this
            // page.
            1005 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val callbackName = data.getStringExtra("callback")
                webView!!.invokeJsByClose(callbackName)
            }
            // Only the first picked image is used, and a cancel sends nothing. A file larger than
            // the parsed limit gives success=false with the limit text. Otherwise it gives a data
            // URL, e.g. "photo.jpg" becomes "data:image/jpg;base64,...".
            1008 -> {
                val list = data?.getSerializableExtra("extra_result_items")
                        as ArrayList<ImageItem>?
                Log.i(TAG, list.toString())
                if (list != null && list.size > 0) {
                    val file = File(list[0].path)
                    val map: MutableMap<String, Any?> = LinkedHashMap()
                    file.length()
                    parseMaxSize()
                    if (file.length() > parseMaxSize()) {
                        map["success"] = false
                        map["data"] = "图片大小超过$maxSize"
                    } else {
                        map["data"] = "data:image/" +
                                file.extension + ";base64," +
                                BitmapUtils.encodeImageBase64(list[0].path)
                        map["success"] = true
                    }
                    webView?.invokeJsMethod(imageCallback, JSONObject(map).toString())
                }
            }
            // The video capture result; on a cancel data is null, so the chooser gets null.
            1010 -> {
                deliverFileUri(data?.data)
            }
            // Contacts from ImportContactsActivity are serialized with Gson and sent to the
            // callback stored by getContacks.
            1009 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val list = data?.getSerializableExtra("list")
                    webView?.invokeJsMethod(contactsCallback, JsonUtils.gson.toJson(list))

                }
            }
        }
    }

    /**
     * Set by userPhotos and read under request 1008.
     */
    private var imageCallback: String? = null
    private var maxSize: String? = null
    /**
     * Registers receivers so this share's cbname hears the following payment result.
     */
    private fun setShareData(data: LocalShareData) {
        shareData = data
        registerReceivers()
    }

    /**
     * Unregisters first, so a second share does not register the receiver twice. Both filters use
     * the same receiver, and one unregisterReceiver call removes it from both. Nothing is
     * registered while detached from an activity.
     */
    private fun registerReceivers() {
        unregisterReceivers()
        activity?.also {
            broadcastManager = LocalBroadcastManager.getInstance(it.applicationContext)
            val filter = IntentFilter(IntentActions.WECHAT_PAY_RESULT_ACTION)
            val filter2 = IntentFilter("appLogout")
            broadcastManager?.registerReceiver(receiver, filter)
            broadcastManager?.registerReceiver(receiver, filter2)
        }
    }

    /**
     * Safe to call repeatedly, because clearing broadcastManager turns later calls into no-ops.
     */
    private fun unregisterReceivers() {
        broadcastManager?.also {
            it.unregisterReceiver(receiver)
            broadcastManager = null
        }
    }

    /**
     * Code 1006 reads only the first permission and result, and ignores empty arrays. Code 1007
     * goes to the file path. Other codes, such as the CAMERA request from onShowFileChooser, go to
     * PermissionsManager.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            1006 -> if (permissions.isNotEmpty() && grantResults.isNotEmpty()) onLocationPermissionResult(
                    permissions[0], grantResults[0])
            1007 -> onFilePermissionResult(permissions, grantResults)
            else -> PermissionsManager.getInstance().onRequestPermissionsResult(
                    activity, requestCode, permissions, grantResults)
        }
    }

    /**
     * Clears the cache and history so each creation starts fresh. The chrome client routes
     * geolocation and file chooser events back to this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById<ZAWebView>(R.id.webview)
        webView!!.clearCache(true)
        val client = ZAWebChromeClient(activity)
        client.setVideoDelegate(com.webvideo.fullscreen.chrome.support.VideoCallbackAdapter(activity!!))
        client.setGeolocationPermissionDelegate(this)
        client.setOnShowFileChooserListener(this)
        webView!!.setWebChromeClient(client)

        webView!!.clearHistory()
        webView!!.requestFocus(View.FOCUS_DOWN)
        val bundle = arguments ?: Bundle()
        val showProgress = bundle.getBoolean("showProgress", false)
        webView!!.showProgress = showProgress
        url = bundle.getString("url")
        closeEnable = bundle.getBoolean("closeEnable", false)
        bundle.getString("error")
        // Relative URLs are joined to the H5 base: "policy/list" becomes base + "/policy/list",
        // and "/policy" becomes base + "/policy". URLs that start with "http" (including "https")
        // are kept unchanged. Cookies are synced for the final URL.
        if (!DensityUtils2.isEmpty(url)) {
            if (!url!!.startsWith("http")) {
                url = if (url!!.startsWith("/")) {
                    ApiEnvironment.getH5BaseUrl() + url
                } else {
                    ApiEnvironment.getH5BaseUrl() + "/" + url
                }
            }
            webView!!.loadUrl(url!!)
            webView!!.synCookies(context, url)

        } else {
            // With no URL, only MainActivity loads the base page; any other host gets a blank
            // WebView.
            if (activity is MainActivity) {
                webView!!.loadUrl(ApiEnvironment.getH5BaseUrl())
                webView!!.synCookies(context, ApiEnvironment.getH5BaseUrl())
            }
        }
        webView!!.setWebViewShareCallback(shareCallback)


        // Every download, whatever its type or size, is opened as a PDF from its URL.
        webView!!.setDownloadListener(DownloadListener { url: String, userAgent: String, contentDisposition: String, mimeType: String, contentLength: Long -> this.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength) })
    }

    /**
     * Stores the origin and callback before checking, so a later permission result can answer
     * them. A grant passes retain=false, so the WebView does not remember it. Only coarse location
     * is checked.
     */
    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        geoOrigin = origin
        geoCallback = callback
        val permission = Manifest.permission.ACCESS_COARSE_LOCATION
        val res = ContextCompat.checkSelfPermission(context!!, permission)
        if (res == PackageManager.PERMISSION_GRANTED) {
            callback!!.invoke(origin, true, false)
            geoCallback = null
        } else {
            ActivityCompat.requestPermissions(activity!!, arrayOf(permission), 1006)
        }
    }

    /**
     * Saves the request, then checks permissions and dispatches in requestFileChooserPermissions.
     */
    override fun onOpenFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String?, capture: String?) {
        LogUtils.debug(TAG, "onOpenFileChooser\tacceptType = $acceptType\tcapture = $capture")
        uploadCallback = valueCallback
        this.acceptType = acceptType
        this.capture = capture
        requestFileChooserPermissions()
    }

    /**
     * Returns true to tell the WebView the callback will be answered. CAMERA is asked for first,
     * and FileChooserPermissionCallback continues once it is granted.
     */
    override fun onShowFileChooser(webView: WebView, valueCallback: ValueCallback<Array<Uri>>,
                                   fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
        PermissionsManager.getInstance().requestPermissions(
                appContext, arrayOf(Manifest.permission.CAMERA), FileChooserPermissionCallback(webView,
                valueCallback, this, fileChooserParams))
        return true
    }

    /**
     * Each time the fragment becomes visible inside MainActivity, it calls showStatusBar(false).
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden && activity is MainActivity) {
            (activity as MainActivity?)!!.showStatusBar(false)
        }
    }

    /**
     * After the base handling, a fragment opened with a URL also finishes its activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (url != null) {
            activity!!.finish()
        }
    }

    /**
     * Back key down is consumed only when goBackInWebHistory actually navigated; otherwise the
     * base class handles it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (goBackInWebHistory()) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Cropping is on only for the "headCb" callback. Restricting the intent to the app's own
     * package keeps the action from resolving to another app, and the result comes back as request
     * 100.
     */
    private fun launchImagePicker(imageAction: String) {
        val intent = Intent(imageAction)
        if ("headCb" == jsCallback) {
            intent.putExtra("crop", true)
        } else {
            intent.putExtra("crop", false)
        }
        intent.setPackage(appContext.packageName)
        startActivityForResult(intent, 100)
    }

    /**
     * A grant answers and clears the stored callback. A denial shows a dialog whose button leads
     * to settings or a new request.
     */
    private fun onLocationPermissionResult(permission: String, result: Int) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            geoCallback!!.invoke(geoOrigin, true, false)
            geoOrigin = null
            geoCallback = null
        } else {
            AlertDialog.Builder(context)
                    .setMessage("获取位置信息，需要开启定位权限，请开启")
                    .setNegativeButton("确定") { d: DialogInterface, w: Int -> onLocationSettingsClick(permission, d, w) }
                    .show()
        }
    }

    /**
     * With no rationale to show, the app details settings screen opens under code 1006, the code
     * whose branch in onActivityResult reruns the prompt. Otherwise the permission is asked for
     * again.
     */
    private fun onLocationSettingsClick(permission: String, dialog: DialogInterface, which: Int) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permission)) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:" + context!!.packageName)
            activity!!.startActivityForResult(intent, 1006)
        } else {
            ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                    1006)
        }
        dialog.dismiss()
    }

    /**
     * Only the URL is used, and the PDF screen opens with an empty title.
     */
    private fun onDownloadStart(url: String, userAgent: String, contentDisposition: String,
                                mimetype: String, contentLength: Long) {  //for PDF on click action
        openPdf(url, "")
    }

    /**
     * Passes the URL and title to PDFActivity in the ppt_content_str and ppt_title extras.
     */
    fun openPdf(url: String, title: String) {
        val intent = Intent(activity, PDFActivity::class.java)
        intent.putExtra("ppt_content_str",
                url)
        intent.putExtra("ppt_title",
                title)
        intent.setPackage(appContext.packageName)
        startActivity(intent)
    }

    private fun requestFileChooserPermissions() {
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val request = ArrayList<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context!!, permission) != PackageManager.PERMISSION_GRANTED) {
                request.add(permission)
            }
        }
        val permissionsArray = request.toTypedArray()
        if (permissionsArray.isEmpty()) {
            // Video wins over image when both appear in the accept type. An empty accept type
            // opens the image picker; any other type is answered as a cancel.
            if (acceptType?.contains("video") == true) {
                startVideoCapture()
            } else if (acceptType?.contains("image") == true || TextUtils.isEmpty(acceptType)) {
                launchImagePicker(imageAction)
            } else {
                deliverFileUri(null)
            }
        } else {
            ActivityCompat.requestPermissions(activity!!, permissionsArray, 1007)
        }
    }

    private val imageAction: String
        private get() {
            val intent: String
            if (TextUtils.isEmpty(acceptType)) {
                intent = IntentActions.ACTION_IMAGE_GET_ALL
            } else if (TextUtils.isEmpty(capture)) {
                intent = IntentActions.ACTION_IMAGE_GET_GALLERY
            } else {
                intent = IntentActions.ACTION_IMAGE_GET_CAPTURE
            }
            return intent
        }

    /**
     * When nothing is denied, it goes straight to the image picker without the video branch of
     * requestFileChooserPermissions. An empty results array has no denial, so it also opens the
     * picker.
     */
    private fun onFilePermissionResult(permissions: Array<String>, results: IntArray) {
        val request = ArrayList<Int>()
        for (result in results) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                request.add(result)
            }
        }
        if (request.isEmpty()) {
            launchImagePicker(imageAction)
        } else {
            AlertDialog.Builder(context)
                    .setMessage("上传图片需要开启拍照和读取文件权限，请开启")
                    .setNegativeButton("确定") { d: DialogInterface, w: Int -> onFilePermissionSettingsClick(permissions, d, w) }
                    .show()
        }
    }

    /**
     * Permissions with no rationale to show send the user to app settings. Otherwise all
     * permissions are asked for again under 1007.
     */
    private fun onFilePermissionSettingsClick(permissions: Array<String>, dialog: DialogInterface, which: Int) {
        val request = ArrayList<String>()
        for (permission in permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permission)) {
                request.add(permission)
            }
        }
        if (!request.isEmpty()) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:" + context!!.packageName)
            activity!!.startActivityForResult(intent, 1006)
        } else {
            ActivityCompat.requestPermissions(activity!!, permissions, 1007)
        }
        dialog.dismiss()
    }

    /**
     * The duration limit extra is read by camera apps as seconds. The result returns as request
     * 1010.
     */
    private fun startVideoCapture() {
        val intent = Intent("android.media.action.VIDEO_CAPTURE")
        intent.putExtra("android.intent.extra.durationLimit", 5)
        startActivityForResult(intent, 1010)
    }

    /**
     * Goes back only when the current index is above 0 and the current entry has an original URL.
     * It syncs cookies for that URL before stepping back, and returns true when it navigated.
     */
    private fun goBackInWebHistory(): Boolean {
        val view = webView
        if (view != null) {
            val currentIndex = view.copyBackForwardList().currentIndex
            if (currentIndex > 0) {
                if (view.copyBackForwardList() != null && view.copyBackForwardList().currentItem != null
                        && view.copyBackForwardList().currentItem!!.originalUrl != null) {
                    val originalUrl = view.copyBackForwardList().currentItem!!.originalUrl
                    view.synCookies(activity, originalUrl)
                    view.goBack()
                    return true
                }
            }
        }
        return false
    }

    /**
     * 设置文件回调
     *
     * @param uri 文件URI，可为空
     */
    private fun deliverFileUri(uri: Uri?) {
        // Answers whichever callback is pending and clears both, so each is answered at most once.
        // A null uri becomes a null array, which the page reads as a cancel.
        uploadCallback?.also {
            it.onReceiveValue(uri)
        }
        uploadCallback = null
        filePathCallback?.also {
            val uris: Array<Uri>? = if (null == uri) null else arrayOf(uri)
            it.onReceiveValue(uris)
        }
        filePathCallback = null
    }

    /**
     * 设置文件回调
     *
     * @param file 文件路径，可为空
     */
    private fun deliverFilePath(file: String?) {
        if (file.isNullOrEmpty()) deliverFileUri(null) else deliverFileUri(Uri.fromFile(File(file)))
    }

    /**
     * Does nothing when detached from an activity.
     */
    private fun finishHostActivity() {
        activity?.also {
            it.finish()
        }
    }

    /**
     * A URL with neither scheme nor host, such as "/page", counts as relative and passes.
     * Non-http(s) schemes such as "tel:" fail. Otherwise the host must equal the H5 base host,
     * ignoring case.
     */
    private fun isH5Url(url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.scheme == null && uri.host == null) {
            return true
        }
        val scheme = uri.scheme?.lowercase()
        if (scheme != "http" && scheme != "https") {
            return false
        }
        val host = uri.host ?: return false
        val baseHost = Uri.parse(ApiEnvironment.getH5BaseUrl()).host ?: return false
        return host.equals(baseHost, ignoreCase = true)
    }

    /**
     * The whole string must be digits followed by exactly one letter, so "500k" gives 512000.
     * "2mb", "abc", null, or an unknown unit such as "5t" give Long.MAX_VALUE, which means no
     * limit.
     */
    private fun parseMaxSize(): Long {
        var maxSv =maxSize
        var size: Long = -1
        var unit: Long = -1
        if (maxSv != null && maxSv.matches(Regex("^\\d+[a-zA-Z]"))) {
            size = maxSv.substring(0, maxSv.length - 1).toLong()
            unit = SIZE_UNITS[maxSv.last().lowercaseChar().toString()] ?: -1
        }
        return if (size == (-1).toLong() || unit == (-1).toLong()) Long.MAX_VALUE else size * unit
    }

    /**
     * Holds the WebView chooser arguments until CAMERA is granted. It then either hands them to
     * FileChooserHelper or stores them in the fragment and runs the fragment's own permission
     * check and dispatch.
     */
    private class FileChooserPermissionCallback constructor(
            private val webView: WebView, private val callback: ValueCallback<Array<Uri>>,
            private val fragment: WebViewFragment, private val params: WebChromeClient.FileChooserParams) : PermissionCallback {
        override fun onGranted() {
            if (FileChooserHelper.getInstance().onShowFileChooser(webView, callback, fragment.activity, params)) {
                return
            }
            LogUtils.debug(WebViewFragment.TAG, "onShowFileChooser")
            fragment.filePathCallback = callback
            fragment.fileChooserParams = params
            // FileChooserParams is only available from API 21. The first accept type is used, and
            // isCaptureEnabled becomes capture "camera", which makes imageAction choose the
            // camera.
            if (Build.VERSION.SDK_INT >= 21) {
                fragment.acceptType = if (params.acceptTypes.isEmpty()) null else params.acceptTypes[0]
                fragment.capture = if (params.isCaptureEnabled) "camera" else null
            }
            fragment.requestFileChooserPermissions()
        }

        override fun onDenied() {
            TODO("Not yet implemented")
        }
    }

}
