/*
 * Activity that starts a face-verification check for the person in the routed identityInfo and
 * reacts to its outcome. onCreate injects the routed fields through ARouter and wires the start
 * button to startFaceAuth. startFaceAuth requests the check from ApiManager's sync provider in a
 * coroutine and opens the returned page through the /main/web route. The outcome is read in
 * onNewIntent from a "passed" flag in a "data" bundle. True shows a success dialog that advances
 * the signing flow; any other value shows a failure toast.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.ViewIds
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.sign.service.SignService
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody
import com.galravel.insurance.module.sign.entry.SignStage
import com.galravel.insurance.widget.dialog.AuthSuccessDialog
import com.gmfs.xs.R
import kotlinx.coroutines.launch

class FaceAuthActivity : AppCompatActivityBase() {
    companion object{
        /**
         * This is sent as the callback in every face-auth request.
         */
        const val FACE_AUTH_CALLBACK = "https://www.insurer.example/faceAuth"
    }
    var serialNo:String? = null

    /**
     * ARouter inject fills this by parsing the "object" string extra with SerializationService. It
     * stays null when no such service is registered.
     */
    @JvmField
    @Autowired(name = "object")
    var identityInfo:IndentityInfoRequestBody? = null

    @JvmField
    @Autowired(name = "/sign/service")
    var signService: SignService? = null

    /**
     * Only the dialog's confirm callback advances the flow. The stage is set to FILLININFO first,
     * then sign2 is called with this activity.
     */
    private fun showApprovedDialog(){
        AuthSuccessDialog.show(supportFragmentManager, "审核成功"){
            signService?.setStage(SignStage.FILLININFO)
            signService?.sign2(this)
        }
    }

    private fun startFaceAuth(){
        // 启动人脸校验
        showDialog()
        launch{
            // On any failure, the dialog is closed and the error is toasted on mainScope. The
            // coroutine then returns early, so no serial number is stored and no navigation
            // happens.
            val authRst = try{
                // If identityInfo or its fields are null, fixed fallback values are sent instead.
                ApiManager.getInstance().getSyncProvider().faceAuth(FaceAuthRequestBody(
                    name = identityInfo?.name ?: "张三",
                    idCardNo = identityInfo?.certNo ?: "110101199001010000",
                    callback = FACE_AUTH_CALLBACK
                ))
            }catch (e: Throwable){
                dismissDialog()
                e.printStackTrace()
                mainScope.launch { Toast.makeText(this@FaceAuthActivity, e.message, Toast.LENGTH_SHORT).show() }
                return@launch
            }
            dismissDialog()
            serialNo = authRst.serialNo
            // greenChannel skips ARouter interceptors for this navigation.
            ARouter.getInstance().build("/main/web").withString("url", authRst.originalUrl).greenChannel().navigation(this@FaceAuthActivity)
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i("FaceAuthActivity", "onCreate")
        super.onCreate(savedInstanceState)
        setTitle("身份校验")
        setContentView(R.layout.activity_face_auth_layout)
        // inject runs before the button is wired, because startFaceAuth and showApprovedDialog
        // read the injected fields.
        ARouter.getInstance().inject(this)
        this.findViewById<Button>(ViewIds.btnStartAuth).setOnClickListener({
            startFaceAuth()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("FaceAuthActivity", "onDestroy")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.i("FaceAuthActivity", "onNewIntent\tdata = $intent")
        intent?.let {
            val webInfo = it.getBundleExtra("data")
            webInfo?.let {
                val passed = it.getString("passed")
                // toBoolean counts only "true", in any case. A missing or different value shows
                // the failure toast, while a missing "data" bundle gives no feedback at all.
                if (passed?.toBoolean() ?: false) showApprovedDialog() else Toast.makeText(this, "审核失败", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
