/*
 * Collects a name, a certificate number and a certificate type, submits them for a job-credit
 * check and then moves the sign flow to identity verification. onCreate wires the listeners, and
 * every edit or checkbox toggle runs refreshSubmitButton. requestConfig loads page config and
 * turns its declare text into links that open PDFs. A submit validates the name and calls
 * jobCreditAuth with certTypeKey. An empty result goes to showAuthSuccess; a non-empty credit list
 * first shows AuthConfirmDialog. signService is set by the ARouter inject call in onCreate, so the
 * success path needs that call to have run first.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.galravel.insurance.ViewIds
import com.galravel.insurance.appbase.ApiEnvironment
import com.galravel.insurance.binding.CertificationBinding
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.sign.service.SignService
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.module.sign.entry.CreditInfo
import com.galravel.insurance.module.sign.entry.JobCreditAuthResult
import com.galravel.insurance.module.sign.entry.SignStage
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.widget.dialog.AuthSuccessDialog
import com.gmfs.xs.R
import com.minofen.appbasemodule.utils.LogUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements TextWatcher itself so both text fields share one listener; only afterTextChanged does
 * any work.
 */
class QualificationCertificationActivity : AppCompatActivityBase(), TextWatcher {

    /**
     * JvmField so the generated injector can assign it directly; every use is null-safe, so a
     * missing service skips the stage change and sign2.
     */
    @JvmField
    var signService: SignService? = null
    private var binding: CertificationBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = View.inflate(this, R.layout.activity_qualification_certification, null)
        setContentView(inflate)
        // Binds the same inflated view passed to setContentView, so binding and findViewById reach
        // the same widgets.
        binding = DataBindingUtil.bind<CertificationBinding>(inflate)
        ARouter.getInstance().inject(this)
        findViewById<Button>(ViewIds.submitButton).setOnClickListener {
            jobCreditAuthen(
                findViewById<EditText>(ViewIds.nameInput).text.toString().trim(),
                findViewById<EditText>(ViewIds.certNoInput).text.toString().trim()
            )
        }
        // Up navigation checks the login state: an error routes to the login page, success to the
        // index page, and both finish this screen.
        setDisplayHomeAsUpEnabled(true) {
            ApiManager.getInstance().networkProvider.checkLoginState(object : HttpResponseListener<String>() {
                override fun onError(responseCode: Int, msg: String) {
                    ARouter.getInstance().build("/main/login").navigation()
                    finish()
                }

                override fun onSuccess(response: String) {
                    ARouter.getInstance().build("/main/index").navigation()
                    finish()
                }
            })
        }
        findViewById<EditText>(ViewIds.nameInput).addTextChangedListener(this)
        findViewById<EditText>(ViewIds.certNoInput).addTextChangedListener(this)
        // The type field opens a picker instead of taking typed text; the keyboard is hidden first
        // so it does not stay over the picker.
        findViewById<EditText>(ViewIds.certTypeInput).setOnClickListener {
            hideKeyboard()
            showCertTypePicker()
        }

        // Tapping the whole row toggles the checkbox; the refresh is needed because a checkbox
        // change does not reach the TextWatcher.
        findViewById<View>(ViewIds.agreeLayout).setOnClickListener {
            findViewById<CheckBox>(ViewIds.agreeCheckBox).isChecked =
                !findViewById<CheckBox>(ViewIds.agreeCheckBox).isChecked
            refreshSubmitButton()
        }
        requestConfig()

        // Without LinkMovementMethod the ClickableSpans built into the declare text would not get
        // taps.
        findViewById<TextView>(ViewIds.declareText).movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showCertTypePicker() {
        // Rows follow enum declaration order, so op1 indexes options and labels alike; op1 = 1
        // picks the second CertType.
        val options = CertType.values().toList()
        val labels = options.map { it.label }
        val pick = OptionsPickerBuilder(this) { op1, _, _, _ ->
            val certType = options[op1]
            findViewById<EditText>(ViewIds.certTypeInput).setText(certType.label)
            certTypeKey = certType.code
        }.setTitleBgColor(Color.WHITE).setCancelColor(0xFF999999.toInt()).setSubmitColor(0xFFB48C54.toInt()).setLineSpacingMultiplier(2f).build<String>()
        pick.setPicker(labels)
        pick.setTitleText("请选择")
        pick.show()
    }

    /**
     * Stays null until a type is picked and is passed unchanged to jobCreditAuth.
     */
    var certTypeKey: String? = null

    private fun requestConfig() {
        launch {
            kotlin.runCatching {
                ApiManager.getInstance().syncProvider.queryPageConfigByType("10")
            }.onSuccess { res ->
                binding?.setConfig(res.pageConfig)
                // A link maps to the first file whose name contains its text, else to its own
                // match index. With files ["A.pdf", "B.pdf"], link "B" maps to 1. If fileList has
                // no entry at that position, a toast is shown instead.
                binding?.setTip(buildDeclareSpannable(res.pageConfig?.declare) { index: Int, text: String ->
                    val position = res.pageConfig?.files?.indexOfFirst { it.contains(text) }?.takeIf { it >= 0 } ?: index
                    res.pageConfig?.fileList?.getOrNull(position)?.let { pdfUrl ->
                        ARouter.getInstance().build("/main/previewPDF").greenChannel().withString("ppt_content_str", pdfUrl)
                            .withString("ppt_title", text).navigation()
                        true
                    } ?: Toast.makeText(this@QualificationCertificationActivity, "PDF文件错误", Toast.LENGTH_SHORT).show()
                })
            }.onFailure {
                mainScope.launch {
                    Toast.makeText(this@QualificationCertificationActivity, it.message ?: "", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun hideKeyboard() {
        // Nothing to hide when no view has focus or the focused view has no window token.
        if (null == currentFocus || null == currentFocus!!.windowToken) {
            return
        }
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            currentFocus!!.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        refreshSubmitButton()
    }

    private fun refreshSubmitButton() {
        val name = findViewById<EditText>(ViewIds.nameInput).text.toString().trim()
        val certNo = findViewById<EditText>(ViewIds.certNoInput).text.toString().trim()
        // Submit is enabled only when both trimmed fields are non-empty and the agreement box is
        // checked.
        val enable = name.isNotEmpty() && certNo.isNotEmpty() && findViewById<CheckBox>(ViewIds.agreeCheckBox).isChecked
        findViewById<Button>(ViewIds.submitButton).isEnabled = enable
    }

    fun jobCreditAuthen(name: String, certNo: String) {
        // The progress dialog is closed by handleFailure or showAuthSuccess; on the credit-list
        // path it stays up until the user answers the confirm dialog.
        showDialog()
        launch {
            kotlin.runCatching {
                // An invalid name throws inside runCatching, so it reaches handleFailure as an
                // alert and no network call is made.
                checkName(name)
                ApiManager.getInstance().syncProvider.jobCreditAuth(certNo, name, certTypeKey)
            }.onSuccess {
                handleAuthResult(it)
            }.onFailure {
                handleFailure(it)
            }
        }
    }


    private fun checkName(name: String) {
        if (!NameValidator.isValidName(name)) {
            throw Exception("姓名只能为中文或英文")
        }
    }

    private fun handleFailure(throwable: Throwable) {
        mainScope.launch {
            dismissDialog()
            showAlertDialog("认证失败", throwable.message ?: "") {
                it.dismiss()
            }
        }
    }

    private fun handleAuthResult(authResult: JobCreditAuthResult?) {
        // A null result, a null list and an empty list all count as no prior employment and lead
        // to success.
        authResult?.jobCreditList?.takeUnless { it.isEmpty() }?.let {
            showCreditDialog(it)
        } ?: run {
            showAuthSuccess()
        }
    }

    private fun showCreditDialog(list: List<CreditInfo>) {
        val authConfirmDialog = AuthConfirmDialog()
        authConfirmDialog.setCreditInfos(list)
        // Confirming ends in a failure alert that names the agent company from UserProfile;
        // cancelling goes on as a success.
        authConfirmDialog.setOnConfirmListener {
            handleFailure(Exception("因您已入职其他公司，无法申请签约${UserProfile.getUserProfile().agentCompany}"))
        }
        authConfirmDialog.setOnCancelListener {
            showAuthSuccess()
        }
        authConfirmDialog.show(supportFragmentManager, "")
    }

    private fun showAuthSuccess() {
        dismissDialog()
        // The dialog is shown in mainScope's context, then confirmAuthenResult(true) runs in
        // GlobalScope; a failure there is only printed.
        GlobalScope.launch {
            withContext(mainScope.coroutineContext) {
                AuthSuccessDialog.show(supportFragmentManager, "认证成功") {
                    // The stage depends on ApiEnvironment.useWebIdentify, and sign2 runs only
                    // after that stage is set.
                    if (ApiEnvironment.useWebIdentify()) {
                        signService?.setStage(SignStage.IDENTIFYWEBH5)
                    } else {
                        signService?.setStage(SignStage.IDENTIFY)
                    }
                    signService?.sign2(this@QualificationCertificationActivity)
                }
            }
            kotlin.runCatching {
                ApiManager.getInstance().syncProvider.confirmAuthenResult(true)
            }.onSuccess {
                LogUtils.log("TAG", "confirmAuthenResult success")
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    private fun buildDeclareSpannable(
            declare: String?,
            onPdfClick: (Int, String) -> Unit
    ): Spannable? {
        // A null declare gives a null tip, so no links are shown.
        if (declare == null) return null
        // Each "[title]()" marker becomes a clickable link showing only the title
        val pattern = Regex("\\[(.+?)\\]\\(\\)")
        val builder = SpannableStringBuilder()
        // Index of the first declare character not yet copied into the builder.
        var start = 0
        val color = Color.parseColor("#343434")
        val accent = resources.getColor(R.color.colorAccent)

        // Log calls are collected during the scan and run only after the whole text is built.
        val logger = mutableListOf<() -> Unit>()
        pattern.findAll(declare).forEachIndexed { index, it ->
            logger.add { Log.i("IdentitySubmitActivity", "index = $index\ttext = ${it.groupValues[1]}") }
            // Plain text between the previous marker and this one keeps the dark text colour.
            if (start < it.range.start) {
                val s = declare.substring(start, it.range.start)
                builder.append(s, ForegroundColorSpan(color), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            val text = it.groupValues[1]
            // The click passes the match's zero-based index and its title to onPdfClick.
            val span = IdentityInformationSubmitActivity.Companion.ActionClickableSpan(accent) {
                onPdfClick(index, text)
            }
            Log.i("IdentitySubmitActivity", "span\t$span")
            builder.append(text, span, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Moves past the closing parenthesis. In "Read [Terms]() now" the match spans 5..13,
            // so start becomes 14 and " now" is appended after the loop.
            start = it.range.endInclusive + 1
        }
        if (start < declare.length) {
            val s = declare.substring(start)
            builder.append(s, ForegroundColorSpan(color), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        logger.forEach {
            it()
        }
        return builder
    }

    /**
     * The back option is always enabled, and assignments to it are ignored.
     */
    override var enableBack: Boolean
        get() = true
        set(value) {}

}
