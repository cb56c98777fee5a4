/*
 * Collects a user's identity document and passes it through face authentication. The front and
 * back images are picked with request codes, and onActivityResult previews each one, marks that
 * side as done and uploads it. For the front side it also runs recognition, which fills
 * identityInfo and the bound form. Submitting needs both sides, saves identityInfo, then starts
 * face auth; the serial number that returns is kept in mSerialNo. A later onNewIntent carrying a
 * "data" bundle queries the result with mSerialNo, and on success moves signService to the next
 * stage.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.galravel.insurance.ViewIds
import com.galravel.insurance.appbase.ApiEnvironment
import com.galravel.insurance.binding.IdentityInfoBaseBinding
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.module.sign.entry.AgentInfo
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody
import com.galravel.insurance.module.sign.entry.IndentityResule
import com.galravel.insurance.module.sign.entry.SignStage
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.net.sign.SignException
import com.galravel.insurance.sign.service.SignService
import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.gmfs.xs.R
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.minofen.appbasemodule.utils.LogUtils
import com.alibaba.android.arouter.launcher.ARouter
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IdentityInformationActivity : AppCompatActivityBase() {

    var databinding: IdentityInfoBaseBinding? = null
    private var agentInfo: AgentInfo? = null
    /**
     * Each flag is set as soon as an image arrives for its side, before the upload finishes.
     * checkAndSubmit needs both flags set, and nothing in this class clears them.
     */
    var reqFrontFlag = false
    var reqBackFlag = false
    @JvmField
    var signService: SignService? = null

    /**
     * Fields are added to this object piece by piece: certBackUrl comes from the back upload, and
     * the personal fields and certPositiveUrl come from front recognition. saveIdentityInfo and
     * startFaceAuth read it later.
     */
    var identityInfo: IndentityInfoRequestBody = IndentityInfoRequestBody()
    /**
     * Stays empty until startFaceAuth succeeds. onNewIntent queries with this value rather than
     * the serialNo sent in the intent.
     */
    var mSerialNo = ""

    /**
     * Always true; the setter ignores every write.
     */
    override var enableBack: Boolean
        get() = true
        set(value) {}


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val rootView = View.inflate(this, R.layout.activity_identity_information, null)

        setContentView(rootView)

        title = "身份信息"

        // The up action opens the login route and closes this screen.
        setDisplayHomeAsUpEnabled(true) {
            ARouter.getInstance().build("/main/login").greenChannel().navigation()
            finish()
        }

        databinding = DataBindingUtil.bind(rootView)
        databinding?.setUserName(packageName)
        // This is a separate empty body. The form shows identityInfo only after front recognition
        // returns a non-empty result.
        databinding?.identityInfo = IndentityInfoRequestBody()
        findViewById<SimpleDraweeView>(ViewIds.frontImage).setOnClickListener { this.onFrontImageClick(it) }

        findViewById<SimpleDraweeView>(ViewIds.backImage).setOnClickListener { this.onBackImageClick(it) }

        findViewById<Button>(ViewIds.submitButton).setOnClickListener { this.onSubmitClick(it) }

        // Runs after the click listeners are set, but they only read signService later, on user
        // action.
        ARouter.getInstance().inject(this)

        // The certificate number input stays disabled until front recognition enables it.
        databinding?.frontIdCardItem?.input?.isEnabled = false

        databinding?.frontIdCardItem?.input?.addTextChangedListener(

            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Reads the bound identityInfo, so the button state follows the user's edits
                    // once recognition has bound the shared object.
                    findViewById<Button>(ViewIds.submitButton).isEnabled = databinding?.identityInfo?.isNotEmpty() ?: false
                }
            })

        // If loading fails the error is only logged and agentInfo stays null. Later calls then
        // pass a null certType, or fall back to "CERT" and the default label.
        launch {

            try {
                agentInfo =
                    ApiManager.getInstance().syncProvider.getAgentInfo()
            } catch (e: Exception) {
                LogUtils.d(TAG, "BaoaApi.getInstance().signApi.queryAgentInfo() crash with " + e.message)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // With no data or an empty list, img is null: nothing is previewed, no flag is set and
        // nothing is uploaded.
        val items: MutableList<ImageItem>? = data?.getSerializableExtra("extra_result_items") as? MutableList<ImageItem>

        val img = items?.getOrNull(0)

        // "1" 为证件正面，"0" 为证件反面
        val imgFileType = when (requestCode) {
            REQ_FRONT -> "1".also {
                if (img != null) {
                    findViewById<SimpleDraweeView>(ViewIds.frontImage)?.setImageURI(UriUtil.getUriForFile(File(img.path)))
                    reqFrontFlag = true
                }
            }
            REQ_BACK -> "0".also {
                if (img != null) {
                    findViewById<SimpleDraweeView>(ViewIds.backImage)?.setImageURI(UriUtil.getUriForFile(File(img.path)))
                    reqBackFlag = true
                }
            }
            else -> null
        }
        if (img != null && !imgFileType.isNullOrEmpty()) {
            ocrImageBase64(img.path, imgFileType)
        }
    }

    private fun ocrImageBase64(path: String, imgFileType: String) {

        // Every branch below dismisses this dialog, including the catch.
        showDialog()

        launch {

            //上传身份证
            //图片要制定方向（正面 / 反面）
            try {
                val provider = ApiManager.getInstance().syncProvider

                val uploadImgResponse = provider.uploadBase64File(path, imgFileType, agentInfo?.certType)

                // The back side is only uploaded and its URL stored; recognition runs only for the
                // front.
                if (imgFileType == "0") {
                    identityInfo.certBackUrl = uploadImgResponse.url
                    withContext(mainScope.coroutineContext) {
                        findViewById<TextView>(ViewIds.backTipText).text = ""
                    }
                    dismissDialog()
                } else {

                    //进行证件识别
                    val recognizeResponse: IndentityResule? = provider.recognizePerson(uploadImgResponse.url, imgFileType, agentInfo?.certType)
                    identityInfo.name = recognizeResponse?.name
                    identityInfo.certNo = recognizeResponse?.identityCode
                    identityInfo.certPositiveUrl = uploadImgResponse.url
                    identityInfo.address = recognizeResponse?.address
                    identityInfo.birthday = recognizeResponse?.birthday
                    identityInfo.nation = recognizeResponse?.nation
                    identityInfo.sex = recognizeResponse?.sex

                    withContext(mainScope.coroutineContext) {
                        findViewById<TextView>(ViewIds.frontTipText).text = ""
                    }

                    withContext(mainScope.coroutineContext) {

                        // The form, the sex label and the editable input are updated only when
                        // recognition produced a non-empty body. The submit button state is
                        // refreshed either way.
                        if (identityInfo.isNotEmpty()) {

                            databinding?.identityInfo = identityInfo
                            // Falls back to the fixed label when the cert type is null or has no
                            // known label.
                            databinding?.userNameItem?.text = CertType.companion.getLabelByCode(agentInfo?.certType) ?: "身份证"

                            // Maps the recognized sex code "1" or "2" to a display label; any
                            // other value clears the field.
                            val sex = when (recognizeResponse?.sex) {
                                "1" -> "男"
                                "2" -> "女"
                                else -> null
                            }
                            databinding?.signItem?.text = sex

                            databinding?.frontIdCardItem?.input?.isFocusable = true
                            databinding?.frontIdCardItem?.input?.isEnabled = true
                        }

                        findViewById<Button>(ViewIds.submitButton).isEnabled = identityInfo.isNotEmpty()
                    }
                    dismissDialog()
                }

            } catch (e: Exception) {
                dismissDialog()
                showAlertDialog(message = "证件识别失败，请参考拍摄示例重新上传", button = "重新上传")
                e.printStackTrace()
            }
        }
    }

    private fun saveIdentityInfo() {

        showDialog()

        launch {

            runCatching {
                val provider = ApiManager.getInstance().syncProvider
                // Uses the same "1"/"2" codes as the display mapping; anything else, including
                // null, is sent as "UNKNOWN".
                val sex = when (identityInfo.sex) {
                    "1" -> {
                        "MALE"
                    }

                    "2" -> {
                        "FEMALE"
                    }

                    else -> {
                        "UNKNOWN"
                    }
                }
                // Only the copy passed to the server carries the mapped sex and the cert type,
                // which defaults to "CERT" when agentInfo or its certType is null.
                provider.saveIdentityInfo(identityInfo.copy(certType = agentInfo?.certType ?: "CERT", sex = sex))
            }.fold({

                dismissDialog()

                // Face auth starts only after a successful save.
                signService?.stage = SignStage.FACEDEAL
                startFaceAuth()

            }, { handleSaveError(it) })
        }
    }

    private fun handleSaveError(error: Throwable) {
        dismissDialog()
        // Code 800131 gets the re-upload alert with the server's message; any other error becomes
        // a toast.
        if (error is SignException && error.code == 800131) {

            showAlertDialog(message = error.message ?: "", button = "重新上传")
        } else {

            showToast(error.message)
        }
    }

    /**
     * The default text is used when the intent reports a failed check.
     */
    private fun showMessage(message: String? = "审核失败，请重试") {
        showToast(message)
    }

    /**
     * Advances the stage and hands control back to signService for the next signing step.
     */
    private fun onAuditPassed() {
        showToast("审核成功，请继续进行资质认证")

        signService?.stage = SignStage.FILLININFO
        signService?.startSign(this@IdentityInformationActivity)
    }

    private fun startFaceAuth() {
        signService?.stage = SignStage.FACEDEAL
        showDialog()
        launch {
            runCatching {
                val provider = ApiManager.getInstance().syncProvider
                // Sends the recognized name, certificate number and cert type, plus the callback
                // constant the web page returns to.
                provider.faceAuth(FaceAuthRequestBody(
                    identityInfo.name,
                    identityInfo.certNo,
                    agentInfo?.certType ?: "CERT",
                    callback = FACE_AUTH_CALLBACK))
            }.onSuccess {
                dismissDialog()

                val profile = UserProfile.getUserProfile()
                profile.certiNo = identityInfo.certNo
                profile.userName = identityInfo.name

                // Saved so that onNewIntent, which runs after the web flow calls back, can query
                // the result.
                mSerialNo = it.serialNo!!
                UserProfile.saveUserProfile(profile)

                // Opens the in-app web route on the URL returned by face auth.
                ARouter.getInstance().build("/main/web").withString("url", it.originalUrl).greenChannel().navigation(this@IdentityInformationActivity)

            }.onFailure {
                dismissDialog()
                it.printStackTrace()
                mainScope.launch {
                    Toast.makeText(this@IdentityInformationActivity, it.message, Toast.LENGTH_SHORT).show()
                }

            }
        }
    }

    private fun checkAndSubmit() {
        if (reqFrontFlag && reqBackFlag) {
            saveIdentityInfo()
        } else {
            Toast.makeText(this, "请上传证件正、反面", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only logs the query result; nothing here changes state.
     */
    private fun updateSignStatus(serialNo: String?) {

        GlobalScope.launch {
            try {

                val result = ApiManager.getInstance().syncProvider.queryFaceAuthResult(serialNo)
                Log.i(TAG, result.toString())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

    }

    private fun onFrontImageClick(v: View) {
        // The request code tells onActivityResult which side was picked.
        ImagePicker.chooisePicture(this, REQ_FRONT, false, false)
    }

    private fun onBackImageClick(v: View) {
        ImagePicker.chooisePicture(this, REQ_BACK, false, false)
    }

    private fun onSubmitClick(v: View) {
        checkAndSubmit()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        Log.i(TAG, "onNewIntent\tdata = " + intent)
        // Intents without a "data" bundle are ignored.
        val bundle = intent?.getBundleExtra("data") ?: return

        val passed = bundle.getString("passed")
        // A null string or anything other than "true", ignoring case, gives false.
        val isPassed = java.lang.Boolean.parseBoolean(passed)
        val serialNo = bundle.getString("serialNo")

        Log.i(TAG, "onNewIntent\tserialNo = " + serialNo)
        Log.i(TAG, "onNewIntent\tpassed = " + isPassed)

        // 这些版本用本地保存的 mSerialNo 查询认证结果
        if (ApiEnvironment.isPartnerBuild() || ApiEnvironment.isAgencyBuild() || ApiEnvironment.isBrokerBuild() || ApiEnvironment.isChannelBuild() || ApiEnvironment.isResellerBuild()) {

            GlobalScope.launch {
                runCatching {
                    ApiManager.getInstance().syncProvider.queryFaceAuthResult(mSerialNo)
                }.fold({

                    //成功
                    onAuditPassed()

                }, {

                    //失败
                    showMessage(it.message)
                })
            }

        } else {

            // Other builds query only when the intent says the check passed.
            if (isPassed) {

                GlobalScope.launch {
                    runCatching {
                        ApiManager.getInstance().syncProvider.queryFaceAuthResult(mSerialNo)
                    }.fold({

                        //成功
                        onAuditPassed()

                    }, {

                        //失败
                        showMessage(it.message)
                    })
                }

            } else {
                showMessage()
            }
        }
    }

    companion object {

        const val TAG = "IdentityInformation"

        //证件正面
        const val REQ_FRONT = 3003

        //证件反面
        const val REQ_BACK = 3004

        // 人脸认证回调地址（网页容器 ZAWebviewClient 拦截此前缀）
        const val FACE_AUTH_CALLBACK = "https://www.zetech.com/faceAuth"
    }
}
