/*
 * Adds an SMS-code sender to a sign-up item: the button reads the phone number from the sibling
 * item named by itemConfig.depend, checks it with that item's checker, then asks ApiManager's
 * networkProvider for a code. While the request runs the button is disabled and progress is shown.
 * Success starts a 60-second countdown on the button, and an error re-enables it and shows the
 * message.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.galravel.insurance.ViewIds
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.module.sign.ui.activity.Checker
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CaptchItemView(
    context: Context?,
    itemConfig: ItemConfig
) : SignItemView(context, itemConfig) {

    /**
     * The input stays editable. A click on the send button uses the dependency sibling's current
     * text as the phone, or shows a toast when no sibling matches.
     */
    init {
        getCachedView(ViewIds.sendCodeDivider)!!.visibility = View.VISIBLE
        (getCachedView(ViewIds.sendCodeButton) as TextView).visibility = View.VISIBLE
        dataBinding?.setEditable(true)
        (getCachedView(ViewIds.sendCodeButton) as TextView).setOnClickListener {
            //获取依赖项
            findSiblingItemView()?.let { sourceView ->
                sendSms(sourceView.dataBinding?.getText() as? String, sourceView.itemConfig)
            } ?: Toast.makeText(context, "找不到依赖录入项", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The loop shows "60秒" at i = 0 down to "1秒" at i = 59, one second apart. Only after the last
     * delay is the button re-enabled and its label restored, so the lockout lasts about 60
     * seconds.
     */
    private fun countDown() {
        MainScope().launch {
            Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show()
            (0 until 60).forEach { i ->
                (getCachedView(ViewIds.sendCodeButton) as TextView).text =
                    "${60 - i}秒"
                delay(1000)
                if (i == 59) {
                    (getCachedView(ViewIds.sendCodeButton) as TextView).isEnabled = true
                    (getCachedView(ViewIds.sendCodeButton) as TextView).text = "发送验证码"
                }
            }
        }
    }

    // Finds the sibling item whose key matches this item's dependency
    private fun findSiblingItemView(): AbsItemView? {
        // Only direct children of the parent are scanned, in child order, so the first match wins.
        val groupView = parent as ViewGroup
        repeat(groupView.childCount) { i ->
            groupView.getChildAt(i)
                .takeIf { it is AbsItemView }
                ?.let { it as? AbsItemView }
                ?.takeIf { it.itemConfig?.key == this@CaptchItemView.itemConfig?.depend }
                ?.let { return it }
        }

        return null
    }

    private fun sendSms(
        phone: String?,
        sourceItem: ItemConfig?
    ) {
        // A source item without a checker falls back to TrueChecker. A failing check shows that
        // item's tips and sends nothing.
        val check = sourceItem?.checker ?: Checker.Companion.TrueChecker.INSTANCE

        if (!check(phone)) {
            Toast.makeText(context, sourceItem?.tips, Toast.LENGTH_SHORT).show()
            return
        }

        (getCachedView(ViewIds.sendCodeButton) as TextView).isEnabled = false
        // The button stays disabled until the countdown ends or the request fails, blocking
        // repeated taps while a request is pending.
        showProgress()
        ApiManager.getInstance()
            .networkProvider
            .requestSmsCode(phone, "4", object : HttpResponseListener<String>() {
                override fun onSuccess(t: String?) {
                    hideProgress()
                    countDown()
                }

                override fun onError(code: Int, errMsg: String?) {
                    // Views are touched only inside MainScope here: progress is hidden, the button
                    // is re-enabled, and the server's error text is shown.
                    MainScope().launch {
                        hideProgress()
                        (getCachedView(ViewIds.sendCodeButton) as TextView).isEnabled = true
                        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }
}
