/*
 * Decides where the signing flow should send the user next and launches that screen. The decision
 * rests on a cached status and an optional server result. `init` restores the persisted status and
 * must run before anything that posts to `mHandler`. `sign` then branches on `status`: some
 * branches navigate through ARouter or a web view and finish the calling Activity, while others
 * first call `querySignProgress`. That query fetches progress on a background coroutine and
 * re-enters `sign(null, null)` with the new state. `setCallback`, `setStage` and `isStepDone` all
 * write `status` through to `PreferenceStore`, so the next `init` can read it back.
 */
package com.galravel.insurance.sign.service2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.galravel.insurance.appbase.AppBaseApplication
import com.galravel.insurance.appbase.ApiEnvironment
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.module.sign.entry.SignResult
import com.galravel.insurance.module.sign.entry.SignStage
import com.galravel.insurance.module.user.ui.activity.LoginActivity
import com.galravel.insurance.net.sign.SignException
import com.galravel.insurance.sign.service.SignService
import com.alibaba.android.arouter.launcher.ARouter
import com.minofen.appbasemodule.prefs.PreferenceStore
import com.minofen.appbasemodule.utils.LogUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SignServiceImpl : SignService {
    private val tag = "SignService"
    /**
     * Starts as UNKNOWN, so the first `sign` call queries the server unless `init` restored
     * another value.
     */
    private var status: SignStatus = SignStatus.UNKNOWN
    /**
     * Last progress result from the server or from `setStage`. It is null until one of those sets
     * it, and again after `clear`.
     */
    private var signResult: SignResult? = null
    /**
     * Main-thread handler. It is assigned only in `init`, and using it before then throws because
     * the property is lateinit.
     */
    private lateinit var mHandler: Handler
    private var context: Context? = null

    companion object {

    }

    /**
     * While true, `sign` first routes to the main index with a `sign` code that tells it which
     * prompt to show. The SIGNING stage branches and `cancel` turn it off, so later calls go
     * straight to the step's own page.
     */
    private var needDialog = true
    /**
     * Fetches progress off the main thread, updates `status` and `signResult`, then calls `sign`
     * again with no context and no object, so no Activity is finished on that path.
     */
    private fun querySignProgress() {
        GlobalScope.launch {
            runCatching { ApiManager.getInstance().syncProvider.querySignApplyProgress() }
                .onSuccess {
                    // A null result is treated as never having applied, so the re-entry lands in
                    // the UNSIGN branch.
                    if (it == null) {
                        status = SignStatus.UNSIGN
                        sign(null, null)
                    } else {
                        signResult = it
                        // An exhibition result at SUCCESS maps through `fromStage(null)` to
                        // FINISHED, not SUCCESS. Any other result maps its own stage.
                        if (signResult!!.isExhibition && signResult!!.applyStage === SignStage.SUCCESS) {
                            status = SignStatus.fromStage(null)
                        } else {
                            status = SignStatus.fromStage(signResult!!.applyStage)
                        }
                        sign(null, null)
                    }
                }
                .onFailure {
                    // Toasts must run on the main looper, so both messages are posted through
                    // `mHandler` instead of being shown from the coroutine thread.
                    mHandler.post {
                        Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                    }
                    if (it is SignException) {
                        // Only a `SignException` with this exact code also opens the login screen.
                        // NEW_TASK is needed because the stored context is the application
                        // context, not an Activity.
                        if (it.code == 900005) {
                            mHandler.post {
                                Toast.makeText(context, "请换账号登录", Toast.LENGTH_SHORT).show()
                                val intent = Intent(context, LoginActivity::class.java)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                context?.startActivity(intent)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Keeps only the application context, so later toasts and intents do not hold an Activity
     * reference.
     */
    override fun init(context: Context?) {
        mHandler = Handler(Looper.getMainLooper())
        this.context = context?.applicationContext
        runCatching {
            // If the stored text names no enum constant, `valueOf` throws. `runCatching` then
            // swallows the error and `status` keeps its current value.
            val signStatus = SignStatus.valueOf(
                PreferenceStore.getString("signStatue", "UNKOWN")
            )
            when (signStatus) {
                // Final outcomes are not trusted from storage. They are reset to UNKNOWN so the
                // next `sign` re-queries the server, while UNSIGN, SIGNING and FINISHED are
                // restored as saved.
                SignStatus.SUCCESS, SignStatus.FAILURE, SignStatus.CERTIFICATION -> {
                    SignStatus.UNKNOWN
                }
                else -> {
                    signStatus
                }
            }
        }.onSuccess {
            status = it
        }
    }

    /**
     * Writes to memory and to preferences together, so the value survives a restart and is read
     * back by `init`.
     */
    override fun setCallback(status: SignStatus) {
        this.status = status
        PreferenceStore.putString("signStatue", status.toString())
    }

    override fun getStage(): SignStage? = signResult?.applyStage

    override fun setStage(stage: SignStage) {
        // Keeps the other fields of an existing result and changes only the stage, or builds a
        // fresh result when none is cached. The derived status is then persisted; for example,
        // SIGNATURE gives SIGNING and CERTIFICATION gives CERTIFICATION.
        signResult = signResult?.copy(applyStage = stage) ?: SignResult(applyStage = stage)
        setCallback(SignStatus.fromStage(stage))
    }

    /**
     * Only the cached result is dropped and `status` is left as is. A later `sign` while SIGNING
     * therefore finds no result and queries the server.
     */
    override fun clear() {
        signResult = null
    }

    override fun cancel() {
        // Skips the main-index prompt step on later `sign` calls.
        needDialog = false
    }

    /**
     * `obj` is used only at the end of the SIGNING branch, where it is attached as the "object"
     * extra for ARouter targets.
     */
    override fun sign(context: Context?, obj: Any?) {
        LogUtils.log(
            tag,
            "sign() called with: context = $context, obj = $obj, status = $status, isNeedDialog = $needDialog"
        )

        // 获取并打印调用栈
        val stackTrace = Throwable().stackTrace
        // Captures the full call stack on every call, because `sign` is reached both from callers
        // and from `querySignProgress`.
        val stackTraceString = stackTrace.joinToString("\n")
        LogUtils.log(tag, "Stack trace: $stackTraceString")

        when (status) {
            // SUCCESS, FAILURE and UNSIGN-with-dialog all open the main index on tab "0". They
            // differ only in the integer `sign` extra, which is 1, -1 and 4, plus the server
            // message as `remark`.
            SignStatus.SUCCESS -> {
                ARouter.getInstance()
                    .build("/main/index")
                    .withInt("sign", 1)
                    .withString("remark", signResult?.message)
                    .withString("index", "0")
                    .greenChannel()
                    .navigation(context)
                // `finish` runs only when the caller passed an Activity. Re-entry from
                // `querySignProgress` passes null, so nothing is closed there.
                if (context is Activity) {
                    context.finish()
                }
            }

            SignStatus.FAILURE -> {
                ARouter.getInstance()
                    .build("/main/index")
                    .withInt("sign", -1)
                    .withString("remark", signResult?.message)
                    .withString("index", "0")
                    .greenChannel()
                    .navigation(context)
                if (context is Activity) {
                    context.finish()
                }
            }

            // Passes the whole cached result as a Serializable to the result page.
            SignStatus.CERTIFICATION -> {
                ARouter.getInstance()
                    .build("/sign/result")
                    .withSerializable("result", signResult)
                    .greenChannel()
                    .navigation(context)
                if (context is Activity) {
                    context.finish()
                }
            }

            SignStatus.UNKNOWN -> {
                // Causes a second `sign` call once the query answers. The query then sets a status
                // other than UNKNOWN.
                querySignProgress()
            }

            SignStatus.UNSIGN -> {
                // Unlike the SIGNING branch, this path does not clear `needDialog`. Repeated calls
                // keep showing the index prompt until `cancel` is called.
                if (needDialog) {
                    ARouter.getInstance()
                        .build("/main/index")
                        .withInt("sign", 4)
                        .withString("remark", signResult?.message)
                        .withString("index", "0")
                        .greenChannel()
                        .navigation(context)
                    if (context is Activity) {
                        context.finish()
                    }
                    return
                } else {
                    ARouter.getInstance()
                        .build("/sign/certification")
                        .greenChannel()
                        .navigation(context)
                    if (context is Activity) {
                        context.finish()
                    }
                }
            }

            SignStatus.SIGNING -> {
                // Without a result the stage is unknown, so progress is fetched first and this
                // method runs again after the fetch.
                if (signResult == null) {
                    querySignProgress()
                    return
                }

                // Each prompted stage maps to one `sign` code: FILLININFO 2, IDENTIFY or FACEDEAL
                // 3, SIMAUTH 10, SIMACCOUNT 11, IDENTIFYWEBH5 12. Each also clears `needDialog`,
                // so the next call for the same stage skips this block and reaches the stage's
                // page below.
                if (needDialog) {
                    if (signResult?.applyStage == SignStage.FILLININFO) {
                        ARouter.getInstance()
                            .build("/main/index")
                            .withInt("sign", 2)
                            .withString("remark", signResult?.message)
                            .withString("index", "0")
                            .greenChannel()
                            .navigation(context)
                        if (context is Activity) {
                            context.finish()
                        }

                        needDialog = false
                        return
                    }

                    if (signResult?.applyStage == SignStage.IDENTIFY || signResult?.applyStage == SignStage.FACEDEAL) {
                        ARouter.getInstance()
                            .build("/main/index")
                            .withInt("sign", 3)
                            .withString("remark", signResult?.message)
                            .withString("index", "0")
                            .greenChannel()
                            .navigation(context)
                        if (context is Activity) {
                            context.finish()
                        }

                        needDialog = false
                        return
                    }

                    if (signResult?.applyStage == SignStage.SIMAUTH) {
                        ARouter.getInstance()
                            .build("/main/index")
                            .withInt("sign", 10)
                            .withString("index", "0")
                            .greenChannel()
                            .navigation(context)
                        if (context is Activity) {
                            context.finish()
                        }

                        needDialog = false
                        return
                    }
                    if (signResult?.applyStage == SignStage.SIMACCOUNT) {
                        ARouter.getInstance()
                            .build("/main/index")
                            .withInt("sign", 11)
                            .withString("index", "0")
                            .greenChannel()
                            .navigation(context)
                        if (context is Activity) {
                            context.finish()
                        }

                        needDialog = false
                        return
                    }
                    if (signResult?.applyStage == SignStage.IDENTIFYWEBH5) {
                        ARouter.getInstance()
                            .build("/main/index")
                            .withInt("sign", 12)
                            .withString("index", "0")
                            .greenChannel()
                            .navigation(context)
                        if (context is Activity) {
                            context.finish()
                        }

                        needDialog = false
                        return
                    }
                }

                //上传直播照片
                if (signResult?.applyStage == SignStage.IMGUPLOAD) {
                    val intent =
                        Intent(AppBaseApplication.getContext(), WebViewHasTitleActivity::class.java)
                            .putExtra(
                                "web_url",
                                ApiEnvironment.getUploadImageUrl()
                            )
                    // The intent is started from the application context, which is not an
                    // Activity, so NEW_TASK is required. CLEAR_TOP reuses an existing web view
                    // instance in that task.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    AppBaseApplication.getContext()?.startActivity(intent)
                    if (context is Activity) {
                        context.finish()
                    }
                    return
                }

                // Example: stage SIGNATURE gives "/index/agreements", which the checks below turn
                // into the agreements web URL. Stages IDENTIFY and FACEDEAL give "/sign/identity",
                // which is routed through ARouter.
                val target: String = when (signResult?.applyStage) {
                    SignStage.IDENTIFY, SignStage.FACEDEAL -> "/sign/identity" //视频
                    SignStage.FILLININFO -> "/sign/signInformation" //资料
                    SignStage.SIGNATURE -> "/index/agreements" //签约
                    SignStage.EXAMINATION -> "/index/train" //考试
                    SignStage.TRAIN -> "/index/train" //资料
                    SignStage.SIMAUTH -> "/index/simAuth" //sim授权
                    SignStage.SIMACCOUNT -> "/index/bankInfo" //银行信息
                    SignStage.IDENTIFYWEBH5 -> "/index/sign/identification"
                    else -> "/sign/certification" //重新电子化
                }

                // 特殊处理考试链接 web
                if (target.startsWith("/sign/signInformation")) {
                    val intent =
                        Intent(AppBaseApplication.getContext(), WebViewHasTitleActivity::class.java)
                            .putExtra(
                                "web_url",
                                ApiEnvironment.getInformationFillUrl()
                            )
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    AppBaseApplication.getContext()?.startActivity(intent)
                } else if (target.startsWith("/index/train")) {
                    val intent =
                        Intent(AppBaseApplication.getContext(), WebViewHasTitleActivity::class.java)
                            .putExtra(
                                "web_url",
                                ApiEnvironment.getExaminationUrl()
                            )
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    AppBaseApplication.getContext()?.startActivity(intent)
                } else if (target.startsWith("/index/agreements")) {
                    val intent =
                        Intent(AppBaseApplication.getContext(), WebViewHasTitleActivity::class.java)
                            .putExtra(
                                "web_url",
                                ApiEnvironment.getAgreeMentsUrl()
                            )
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    AppBaseApplication.getContext()?.startActivity(intent)
                } else if (target.startsWith("/index/simAuth")) {
                    val intent =
                        Intent(AppBaseApplication.getContext(), WebViewHasTitleActivity::class.java)
                            .putExtra(
                                "web_url",
                                ApiEnvironment.getH5BaseUrl() + "/index/simAuth"
                            )
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    AppBaseApplication.getContext()?.startActivity(intent)
                } else if (target.startsWith("/index/bankInfo")) {
                    val intent =
                        Intent(AppBaseApplication.getContext(), WebViewHasTitleActivity::class.java)
                            .putExtra(
                                "web_url",
                                ApiEnvironment.getH5BaseUrl() + "/index/bankInfo"
                            )
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    AppBaseApplication.getContext()?.startActivity(intent)
                } else if (target.startsWith("/index/sign/identification")) {
                    val intent =
                        Intent(AppBaseApplication.getContext(), WebViewHasTitleActivity::class.java)
                            .putExtra(
                                "web_url",
                                ApiEnvironment.getH5BaseUrl() + "/index/sign/identification"
                            )
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    AppBaseApplication.getContext()?.startActivity(intent)
                } else if (obj == null) {
                    ARouter.getInstance()
                        .build(target)
                        .greenChannel()
                        .navigation(context)
                } else {
                    ARouter.getInstance()
                        .build(target)
                        .withObject("object", obj)
                        .greenChannel()
                        .navigation(context)
                }

                // Runs after every route in this branch that did not return early, including the
                // web-view paths.
                if (context is Activity) {
                    context.finish()
                }
            }

            SignStatus.FINISHED -> {
                // Unlike the other index routes, this one passes no extras and does not call
                // `greenChannel`.
                ARouter.getInstance()
                    .build("/main/index")
                    .navigation(context)
                if (context is Activity) {
                    context.finish()
                }
            }
        }
    }


    /**
     * Despite the name, this also persists a new status. For example, 800129 stores UNSIGN and
     * returns true, while any unlisted code stores UNKNOWN and returns false. Both 800128 and
     * 800130 give SIGNING.
     */
    override fun isStepDone(i: Int): Boolean {
        setCallback(
            when (i) {
                10000 -> SignStatus.FINISHED
                800128 -> SignStatus.SIGNING
                800129 -> SignStatus.UNSIGN
                800130 -> SignStatus.SIGNING
                else -> SignStatus.UNKNOWN
            }
        )

        return status != SignStatus.UNKNOWN
    }

    override fun isAuthenticated(): Boolean {
        // Only FINISHED counts. SUCCESS does not, even though it also routes to the main index.
        return status == SignStatus.FINISHED
    }

    enum class SignStatus {
        UNSIGN,
        SIGNING,
        SUCCESS,
        FAILURE,
        UNKNOWN,
        FINISHED,
        CERTIFICATION,
        ;

        companion object {
            /**
             * Stages other than the three listed map to SIGNING; for example, TRAIN or SIMAUTH
             * both give SIGNING. A null stage gives FINISHED, which `querySignProgress` relies on
             * for exhibition results at SUCCESS.
             */
            fun fromStage(stage: SignStage?): SignStatus {
                return when (stage) {
                    null -> FINISHED
                    SignStage.SUCCESS -> SUCCESS
                    SignStage.FAILURE -> FAILURE
                    SignStage.CERTIFICATION -> CERTIFICATION
                    else -> SIGNING
                }
            }
        }
    }
}
