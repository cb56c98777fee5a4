/*
 * Routes a menu entry to an in-app activity, a web page in WebViewHasTitleActivity with or without
 * a toolbar, a page opened through WebViewUtils, a WeChat customer service chat, or a URL fetched
 * from the server. handleMenuEntry checks the entry's type flags in a fixed order and passes its
 * target MenuAction to the matching open method. Relative URLs are prefixed with
 * ApiEnvironment.getApiUrl(). The busy flag and lastActionTime are singleton state:
 * requestXinxueYuan calls tryEnterBusy before its request, and XinxueYuanListener clears the flag
 * on error or three seconds after success.
 */
package com.galravel.insurance.util

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import app.webview.WebViewUtils
import com.galravel.insurance.appbase.ApiEnvironment
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.module.main.bean.MenuAction
import com.galravel.insurance.module.main.bean.MenuEntry
import com.galravel.insurance.module.main.bean.XinxueYuanRequestBean
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.net.listener.HttpResponseListener
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONException
import org.json.JSONObject

object MenuRouter {
    // Java 调用方写作 MenuRouter.instance
    @JvmField val instance = this
    private val TAG = MenuRouter::class.java.simpleName
    private val menuMap: Map<String, *> = HashMap<String, Any>()
    /**
     * True while a server URL request is in flight or shortly after it; lastActionTime holds the
     * elapsedRealtime of the latest throttle check.
     */
    private var busy = false // 防抖
    private var lastActionTime: Long = 0

    private fun isThrottleExpired(): Boolean {
        // Every call stores the current time, so the 10-second window restarts each time: checks
        // at 0 s and 12 s give true, but checks at 0, 5 and 12 s give false on the third (12 − 5 =
        // 7).
        val expired = SystemClock.elapsedRealtime() - lastActionTime > 10 * 1000L
        lastActionTime = SystemClock.elapsedRealtime()
        return expired
    }

    private fun putExtrasFromJson(intent: Intent, json: String?) {
        val jsonObject = parseJsonOrEmpty(json)

        // Every value is stored as a String extra through optString, so numbers arrive as text;
        // "flags" is also applied as Intent flags below.
        jsonObject.keys().forEach {
            intent.putExtra(it, jsonObject.optString(it))
        }
        if (jsonObject.has("flags")) {
            intent.flags = jsonObject.optInt("flags", 0)
        }
    }

    fun openWechatCustomerService(context: Context, action: MenuAction) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        val supportsOpenCustomerServiceChat = api.wxAppSupportAPI >= 671090490
        if (supportsOpenCustomerServiceChat) {
            val req = WXOpenCustomerServiceChat.Req()
            req.corpId = "YOUR_WECHAT_CORP_ID"
            req.url = action.action

            api.sendReq(req)
        }
    }

    // 将 JSON 字符串转换为键值对数组
    private fun toJsonPairs(jsonString: String?): Array<Pair<String, Any>> {
        val jsonObject = parseJsonOrEmpty(jsonString)

        val pairs = jsonObject.keys().asSequence()
            .map { key ->
                val value = jsonObject.optString(key)
                Pair(key, value as Any)
            }.toList().toTypedArray()

        return pairs
    }

    /**
     * Null, empty or malformed JSON all yield an empty JSONObject, so callers never see a parse
     * exception.
     */
    private fun parseJsonOrEmpty(jsonString: String?) =
        if (TextUtils.isEmpty(jsonString)) {
            JSONObject()
        } else {
            try { JSONObject(jsonString) } catch (e: JSONException) { e.printStackTrace(); JSONObject() }
        }

    fun tryEnterBusy(): Boolean {
        // A true result tells the caller to skip. If more than 10 seconds have passed since the
        // previous check, a leftover busy flag is ignored, the flag is set again and the call
        // proceeds.
        if (isThrottleExpired()) { busy = true; return false }
        return if (busy) {
            true
        } else {
            busy = true
            false
        }
    }

    fun handleMenuEntry(context: Context, entry: MenuEntry?) {
        if (entry == null || TextUtils.isEmpty(entry.menuBtnId)) {
            Toast.makeText(context, "菜单设置不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        when {
            // The first true flag wins. This branch comes before the target check because it uses
            // iconCode, not target. An entry with no flag set does nothing.
            entry.isXinxueYuan -> requestXinxueYuan(context, entry.iconCode!!) // 必须确保 iconCode 存在
            // A null target also counts as empty here, so the target!! calls below only run on a
            // non-null target.
            entry.target?.action.isNullOrEmpty() -> Log.i(TAG, "跳转设置为空，无法跳转")
            entry.isNative -> openNativePage(context, entry.target!!)
            entry.isWebview -> openRedirectPage(context, entry.target!!)
            entry.isNoToolbarWebview -> openWebViewWithoutToolbar(context, entry.target!!)
            entry.isRedirect -> openRedirectPage(context, entry.target!!)
            entry.isWebToolbar -> openWebToolbar(context, entry.target!!)
            entry.isTodo -> Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show()
            entry.isWechatCustomerService -> openWechatCustomerService(context, entry.target!!)
        }
    }

    fun openNativePage(context: Context, action: MenuAction) {
        // The implicit action is the package name plus the action; for example, package
        // "com.galravel.insurance" and action "ORDER_LIST" give
        // "com.galravel.insurance.ORDER_LIST".
        val intent = Intent(context.packageName + "." + action.action)
        intent.setPackage(context.packageName)
        action.params?.let { putExtrasFromJson(intent, it) }

        // The activity is started only when WebViewUtils reports the intent resolvable; otherwise
        // a toast is shown.
        if (WebViewUtils.INSTANCE.canResolveIntent(context, intent)) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "无法打开页面", Toast.LENGTH_SHORT).show()
        }
    }

    fun openWebToolbar(context: Context?, action: MenuAction) {
        val url = action.action!!
        // The "http" prefix also matches https; any other value, such as "/pay/index", is appended
        // to the API base URL as is.
        val nativeUrl = if (url.startsWith("http")) url else (ApiEnvironment.getApiUrl() + url)

        WebViewUtils.INSTANCE.openWebView(
            context!!,
            nativeUrl, *toJsonPairs(action.params))
    }

    fun openWebViewWithoutToolbar(context: Context?, action: MenuAction) {
        val url = action.action!!
        val weburl = if (url.startsWith("http")) url else (ApiEnvironment.getApiUrl() + url)

        val it = Intent(context, WebViewHasTitleActivity::class.java)
        it.putExtra("web_url", weburl)
        // showProgress is a String extra while noShowToolbar is a Boolean, so the receiver must
        // read each with the matching type.
        it.putExtra("showProgress", "true")
        it.putExtra("noShowToolbar", true)
        context?.startActivity(it)
    }

    fun requestXinxueYuan(context: Context?, iconCode: String) {
        // If tryEnterBusy reports busy, no request is sent.
        if (tryEnterBusy()) return
        ApiManager.getInstance().dataProvider.requestXinxueYuanUrl(
            XinxueYuanRequestBean(iconCode),
            XinxueYuanListener(context)
        )
    }

    class XinxueYuanListener(private val context: Context?) :
        HttpResponseListener<String?>() {

        private fun resetRequestFlag() {
            resetBusy()
        }

        override fun onError(code: Int, errMsg: String?) {
            // Clears busy at once so the user can retry.
            Toast.makeText(context, errMsg ?: "数据错误!", Toast.LENGTH_SHORT).show()
            resetBusy()
        }

        override fun onSuccess(response: String?) {
            val it = Intent(context, WebViewHasTitleActivity::class.java)
            // The response body itself is used as the page URL.
            it.putExtra("web_url", response)
            context?.startActivity(it)
            // Keeps busy set for three seconds after the page opens, so repeated taps are ignored;
            // Handler() posts to the current thread's Looper.
            Handler().postDelayed({ resetRequestFlag() }, 3000)
        }
    }

    fun openRedirectPage(context: Context?, action: MenuAction) {
        val url = action.action!!
        val nativeUrl = if (url.startsWith("http")) url else (ApiEnvironment.getApiUrl() + url)

        val it = Intent(context, WebViewHasTitleActivity::class.java)
        it.putExtra("web_url", nativeUrl)
        it.putExtra("showProgress", "true")
        context?.startActivity(it)
    }

    fun resetBusy() {
        busy = false
    }
}
