/*
 * SignResultActivity shows a signing result or application progress and lets the user open the
 * electronic contract or copy the certificate number. When signResult is still null,
 * initSignResult fetches it, from agent info if isSigned is true and from the apply-progress query
 * otherwise, then binds it and sets the title. Leaving the screen either finishes directly
 * (isSigned) or checks login and routes to the login or main page. The routing callback sets
 * canFinish, and onPause and onStop finish the activity only after that.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.galravel.insurance.ViewIds
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.binding.SignResultBindingBase
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.module.sign.entry.SignResult
import com.galravel.insurance.module.sign.entry.SignStage
import com.galravel.insurance.net.listener.HttpResponseListener
import com.gmfs.xs.R
import com.minofen.appbasemodule.utils.LogUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description: 签约进度
 */
class SignResultActivity : AppCompatActivityBase() {

    /**
     * A public JVM field; a value already present when initSignResult runs skips both network
     * queries.
     */
    @JvmField
    var signResult: SignResult? = null

    /**
     * Read from the "isSigned" intent extra in onCreate; it picks both the data source and what
     * the back action does.
     */
    @JvmField
    var isSigned: Boolean = false

    var databinding: SignResultBindingBase? = null

    /**
     * Only true once routing has found or reached its target, so the activity stays open if
     * navigation fails.
     */
    var canFinish = false

    private val finishListener = object : NavCallback() {
        override fun onArrival(postcard: Postcard) {
            canFinish = true
        }

        override fun onFound(postcard: Postcard) {
            canFinish = true
        }

    }


    /**
     * The progress dialog is dismissed on both success and failure; a failure shows the exception
     * message as a toast.
     */
    private fun initSignResult() {
        showDialog()
        launch {
            kotlin.runCatching {
                signResult ?: if (isSigned) {
                    ApiManager.getInstance().syncProvider.getAgentInfo().run {
                        // Agent info is turned into a SignResult that is always marked
                        // SignStage.SUCCESS.
                        SignResult(agencyName, agencyFullName, agentCertNo, SignStage.SUCCESS, certNo, elecContractUrl = elecContractUrl, name = name)
                    }
                } else {
                    ApiManager.getInstance().syncProvider.querySignApplyProgress()
                }
            }.onSuccess {
                dismissDialog()
                signResult = it
                databinding?.setSignResult(it)
                // The title becomes the qualification title only when the stage is SUCCESS, and
                // the result title otherwise.
                withContext(mainScope.coroutineContext) {
                    title = if (it?.applyStage == SignStage.SUCCESS) {
                        "执业资质"
                    } else {
                        "认证结果"
                    }
                }
            }.onFailure {
                dismissDialog()
                showToast(it.message)
            }
        }
    }

    private fun goBackToMain() {
        // Either outcome of the login check navigates with finishListener: a failure goes to the
        // login route and a success goes to the main index route.
        ApiManager.getInstance().networkProvider.checkLoginStatus(object : HttpResponseListener<String>() {
            override fun onFailure(code: Int, message: String?) {
                ARouter.getInstance().build("/main/login").navigation(this@SignResultActivity, finishListener)
            }

            override fun onSuccess(data: String?) {
                ARouter.getInstance().build("/main/index").navigation(this@SignResultActivity, finishListener)
            }

        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(this, R.layout.activity_sign_result_layout, null)
        setContentView(view)
        databinding = androidx.databinding.DataBindingUtil.bind<SignResultBindingBase>(view)
        // Read before initSignResult runs, because that method branches on it.
        isSigned = intent.getBooleanExtra("isSigned", false)
        ARouter.getInstance().inject(this@SignResultActivity)
        LogUtils.log("SignResultActivity", "onCreate\tisSigned = $isSigned\t$this")
        initSignResult()
        findViewById<Button>(ViewIds.contractButton).setOnClickListener {
            // Opens the PDF preview only when the result has a contract URL, and otherwise shows a
            // toast.
            val filePath = signResult?.elecContractUrl
            if (filePath != null) { //跳转预览
                ARouter.getInstance()
                    .build("/main/previewPDF")
                    .greenChannel()
                    .withString("ppt_content_str", filePath)
                    .withString("ppt_title", "电子合约")
                    .navigation()
            } else {
                showToast("电子合同不存在")
            }
        }
        // A signed user just closes this screen; otherwise the login check decides where to go
        // next.
        setDisplayHomeAsUpEnabled(true) {
            Log.i(TAG, "onBack\tisSigned = $isSigned\t$this")
            if (isSigned) {
                finish()
            } else {
                goBackToMain()
            }
        }
        findViewById<TextView>(ViewIds.certNoText).setOnClickListener {
            // An empty certificate number copies nothing.
            if (TextUtils.isEmpty(findViewById<TextView>(ViewIds.certNoText).text)) {
                return@setOnClickListener
            }
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", findViewById<TextView>(ViewIds.certNoText).text)
            cmb.setPrimaryClip(clip)
            showToast("执业证号已复制")
        }
    }

    override fun onPause() {
        super.onPause()
        // Checked here and in onStop so the activity closes as soon as it leaves the foreground
        // after routing succeeds.
        if (canFinish) {
            finish()
        }
    }

    /**
     * Always true; the setter ignores assigned values.
     */
    override var enableBack: Boolean
        get() = true
        set(value) {}

    override fun onStop() {
        super.onStop()
        if (canFinish) {
            finish()
        }
    }

    companion object {
        const val TAG = "SignResultActivity"
    }
}
