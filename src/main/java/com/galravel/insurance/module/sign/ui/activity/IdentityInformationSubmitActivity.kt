/*
 * Shows an identity-information form for a signing flow and submits it. onCreate binds the layout,
 * injects signService through ARouter and requests the page configuration. The configuration's
 * declaration text becomes a string whose links open a PDF preview. Submission needs the agreement
 * checkbox ticked and no message from the item layout before it posts the layout's values. On
 * success the response picks the next stage and control passes to signService. Each request opens
 * the progress dialog first; only failure paths in submit close it again.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.galravel.insurance.ViewIds
import com.galravel.insurance.binding.SignApplyBinding
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody
import com.galravel.insurance.module.sign.entry.SignStage
import com.galravel.insurance.sign.service.SignService
import com.gmfs.xs.R
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class IdentityInformationSubmitActivity : AppCompatActivityBase() {
    companion object {
        const val TAG = "IdentitySubmitActivity"

        /**
         * Draws its text in colorValue without an underline and runs action when the text is
         * tapped.
         */
        class ActionClickableSpan(private val colorValue: Int, private val action: () -> Unit) :
            ClickableSpan() {

            init {
                Log.i(TAG, "action = $action")
            }

            override fun onClick(widget: View) {
                Log.i(TAG, "onClick\taction = $action\tspan = $this")
                action.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = colorValue
                ds.isUnderlineText = false
            }
        }
    }

    /**
     * Always reads false, and assignments are ignored.
     */
    override var enableBack: Boolean
        get() = false
        set(value) {
        }

    private var binding: SignApplyBinding? = null
    /**
     * Bound to the layout in onCreate; submit posts a separate body built from the item layout's
     * values.
     */
    private var requestBody = SignApplyInfoRequestBody()

    /**
     * Exposed as a plain field so the generated injector can assign it; it stays null until
     * ARouter inject runs.
     */
    @JvmField
    var signService: SignService? = null

    private fun handleError(e: Throwable) {
        Log.i(TAG, Thread.currentThread().toString())
        dismissDialog()
        showToast(e.message)
    }

    // Every "[text]()" in the text becomes a clickable span; the rest is drawn in the normal color.
    private fun buildClickableText(originText: String?, actions: (Int, text: String) -> Unit): Spannable? {
        if (originText == null) return null
        val spannable = SpannableStringBuilder()
        // The lazy `.+?` makes "[a]()[b]()" two links, "a" and "b", rather than one.
        val pattern = Pattern.compile("\\[(.+?)\\]\\(\\)")
        val matcher = pattern.matcher(originText)
        val normalColor = Color.parseColor("#343434")
        var lastEnd = 0
        val clickableColor = resources.getColor(R.color.colorAccent)
        val testActionList = mutableListOf<() -> Unit>()
        var index = 0
        while (matcher.find()) {
            // Copied so each click lambda keeps its own index instead of the final value of index.
            val position = index
            val begin = matcher.start()
            val end = matcher.end()
            val text = matcher.group(1)!!
            testActionList.add { Log.i(TAG, "index = $position\ttext = $text") }
            if (begin > lastEnd) {
                spannable.append(originText.substring(lastEnd, begin), ForegroundColorSpan(normalColor), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            val span = ActionClickableSpan(clickableColor) {
                actions(position, text)
            }
            Log.i(TAG, "span\t$span")
            spannable.append(
                text,
                span,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            lastEnd = end
            index++
        }
        // Appends any text after the last link, or the whole text when nothing matched.
        if (lastEnd < originText.length) {
            spannable.append(originText.substring(lastEnd, originText.length), ForegroundColorSpan(normalColor), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        // Only logs each link's index and text.
        testActionList.forEach { it() }
        return spannable
    }


    private fun requestConfig() {

        showDialog()
        launch {
            runCatching {
                ApiManager.getInstance().signApi.queryPageConfig()
            }.onSuccess {
                dismissDialog()
                binding?.setConfig(it.pageConfig)
                // Clicks on the declaration links are routed by link index or by file name, as
                // below.
                binding?.setTip(buildClickableText(it.pageConfig?.declare) { index, text ->
                    // Without a file list to search, the clicked link's index is used
                    var position = index
                    // When files is present, the index becomes that of the first entry containing
                    // the link text, or -1 if none does.
                    it.pageConfig?.files?.apply {
                        position = indexOfFirst {
                            it.contains(text)
                        }
                    }
                    var handled = false
                    it.pageConfig?.fileList?.apply {
                        // getOrNull returns null for -1 or any index past the end, so a missing
                        // file ends in the toast below.
                        val getMethod = this::getOrNull
                        if (getMethod(position) != null) {
                            handled = true
                            // greenChannel skips ARouter interceptors for this navigation.
                            ARouter.getInstance().build("/main/previewPDF").greenChannel()
                                .withString("ppt_content_str", getMethod(position)!!)
                                .withString("ppt_title", text)
                                .navigation()
                        }
                    }
                    if (!handled)
                        Toast.makeText(this@IdentityInformationSubmitActivity, "PDF文件错误", Toast.LENGTH_SHORT).show()
                })
            }.onFailure {
                handleError(it)
            }
        }
    }

    private fun submit() {
        // The checks run in order: agreement first, then the layout's own check, and only then the
        // request.
        val checkBox = findViewById<CheckBox>(ViewIds.agreeCheckBox)
        if (!checkBox.isChecked) {
            showToast("请阅读并同意文本")
            return
        }

        val itemConfigLayout = findViewById<ItemConfigLayout>(ViewIds.itemConfigLayout)
        // Any non-null result is shown as a toast and stops submission.
        itemConfigLayout.getFirstValue()?.let {
            showToast(it)
            return
        }

        val requestBody = SignApplyInfoRequestBody.fromMap(itemConfigLayout.value)
        showDialog()
        launch {
            runCatching {
                ApiManager.getInstance().signApi.saveSignApplyInfo(requestBody)
            }.onSuccess {
                // isExam in the response chooses between the examination and certification stages
                // before signing continues.
                signService?.stage =
                    if (it.isExam) SignStage.EXAMINATION else SignStage.CERTIFICATION
                // The dialog is not closed on this path.
                signService?.sign2(this@IdentityInformationSubmitActivity, null)
            }.onFailure {
                dismissDialog()
                showToast(it.message)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(this, R.layout.activity_sign_submit, null)
        setContentView(view)
        // Binds the inflated root so the config, tip and request body can be set on it.
        binding = DataBindingUtil.bind(view)
        binding?.setResources(resources)
        binding?.setRequestBody(requestBody)
        setTitle("信息填写")
        // Fills signService before any submit can happen.
        ARouter.getInstance().inject(this)
        requestConfig()
        // Without a link movement method, the ClickableSpans in the tip never receive taps.
        findViewById<TextView>(ViewIds.tipTextView).movementMethod = LinkMovementMethod.getInstance()
        findViewById<Button>(ViewIds.submitButton).setOnClickListener {
            submit()
        }
        // Each change re-runs validateInputs on the whole layout to enable or disable submit.
        findViewById<ItemConfigLayout>(ViewIds.itemConfigLayout).onChange = { position, value ->
            findViewById<Button>(ViewIds.submitButton).isEnabled =
                findViewById<ItemConfigLayout>(ViewIds.itemConfigLayout).validateInputs()
        }

        view.requestFocus()
    }
}
