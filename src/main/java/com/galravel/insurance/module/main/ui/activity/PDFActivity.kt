/*
 * Shows a PDF in a PDFView, either as an app asset or as a file downloaded from a URL, and reports
 * back to the caller through an activity result. onCreate reads the title and URL extras, then
 * calls display directly for assets, or goes through validateAndDownload and downloadPdf, whose
 * success callback stores the downloaded path and then calls display. display builds the title bar
 * via initViews and loads the document at pageNum. onPageChanged keeps pageNum current so
 * onSaveInstanceState can restore the page after recreation. Tapping the PDF toggles the title
 * bar, and any load error shows a dialog that finishes with STATUS_READ_FAILD.
 */
package com.galravel.insurance.module.main.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galravel.insurance.ViewIds
import com.galravel.insurance.download.DownloadProgressListener
import com.galravel.insurance.download.FileDownloader
import com.galravel.insurance.util.ShareSender
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.gmfs.xs.R
import com.minofen.appbasemodule.ui.ActivityBase
import com.minofen.appbasemodule.utils.DensityUtils2
import com.minofen.appbasemodule.utils.LogUtils
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PDFActivity : ActivityBase(), OnPageChangeListener {

    companion object {
        private val TAG = PDFActivity::class.java.simpleName

        /**
         * Bundle key under which the current page survives activity recreation.
         */
        const val KEY_PAGENUM = "key_page_num"
        const val KEY_PDF_TITLE = "ppt_title"
        /**
         * Both statuses are returned under the "code" extra with RESULT_OK, so the caller tells
         * success from failure only by this code.
         */
        const val STATUS_READ_SUCCESS = 111
        const val STATUS_READ_FAILD = 112
    }

    /**
     * Holds an asset path when isLocal is set, otherwise the downloaded file's path. It is null
     * until then, so display and setActionBarPanel must only run after it is assigned.
     */
    private var pdfFilePath: String? = null
    /**
     * Comes from the "ppt_content_str" extra and is empty when that extra is missing, which makes
     * getFileExtension return "" and the activity finish.
     */
    private lateinit var pdfUrl: String
    /**
     * Zero-based page handed to defaultPage, kept current by onPageChanged.
     */
    internal var pageNum: Int = 0
    private var loadingDialog: AlertDialog? = null
    var isLocal = false
    private var pdfTitle = ""
    /**
     * The extra result button in initViews is shown only when this is non-empty.
     */
    private var buttonTitle: String = ""
    /**
     * The latest pending auto-hide. toggleTitleBar cancels it and compares it by identity, so an
     * older timer cannot hide the bar.
     */
    private var hideTitleBarJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)

        pdfTitle = intent.getStringExtra(KEY_PDF_TITLE) ?: ""
        // A non-empty title without the suffix gets it, so "Policy" becomes "Policy.pdf". An empty
        // title stays empty and the app name is used instead.
        if (pdfTitle.length > 0 && !pdfTitle.endsWith(".pdf")) {
            pdfTitle += ".pdf"
        }
        Log.d(TAG, "onCreate: $pdfTitle")
        pdfUrl = intent.getStringExtra("ppt_content_str") ?: ""

        // Restored before display runs, so defaultPage reopens the same page.
        if (savedInstanceState != null) {
            pageNum = savedInstanceState.getInt(KEY_PAGENUM, 0)
        }
        setActionBarTitle(if ("" != pdfTitle) pdfTitle else resources
                .getString(R.string.app_name))
        val fileFileName = pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1)
        val fileType = getFileExtension(pdfUrl)

        isLocal = intent.getBooleanExtra("isLocal", false)
        // In local mode the "url" extra is an asset path and nothing is downloaded.
        if (isLocal) {
            pdfFilePath = intent.getStringExtra("url")
            display()
        } else {
            if (!TextUtils.isEmpty(fileType)) {
                startDownloadFlow()
            } else {
                showResultInfo("文件错误！")
                finish()
            }
        }
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        pageNum = page
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_PAGENUM, pageNum)
    }

    fun setActionBarPanel() {
        showActionBar(false)
        // The base action bar is hidden and the custom title bar is padded by the status bar
        // height, so it sits below the status bar.
        findViewById<ConstraintLayout>(ViewIds.title_bar).setPadding(0, statusHeight, 0, 0)

        // Back returns the same success result as onBackPressed.
        findViewById<TextView>(ViewIds.tv_back).setOnClickListener {
            val data = Intent()
            data.putExtra("code", STATUS_READ_SUCCESS)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        findViewById<TextView>(ViewIds.tv_share).setOnClickListener {
            // A local PDF is an asset, not a file: it is copied out to the cache to be shared.
            val file = if (isLocal) File(cacheDir, File(pdfFilePath).name).also { copy ->
                assets.open(pdfFilePath!!).use { input -> copy.outputStream().use { input.copyTo(it) } }
            } else File(pdfFilePath)
            (ShareSender.getInstance(this))
                    .shareFile(this, file, R.mipmap.icon_pdf, pdfTitle)
        }
        // With an empty title, the last segment of pdfFilePath is shown instead.
        findViewById<TextView>(ViewIds.tv_title).text =
                if (TextUtils.isEmpty(pdfTitle)) File(pdfFilePath).name else pdfTitle
    }

    internal fun display() {
        initViews()

        val file = File(pdfFilePath)
        // Assets and downloaded files need different PDFView sources.
        val configurator: PDFView.Configurator = if (isLocal) {
            findViewById<PDFView>(ViewIds.pdf_runner).fromAsset(pdfFilePath)
        } else {
            findViewById<PDFView>(ViewIds.pdf_runner).fromFile(file)
        }

        // The existence check applies only to downloaded files; asset paths are not checked here.
        if (!isLocal && !file.exists()) {
            errorNotice("PDF文件不存在！")
            return
        }
        try {
            // defaultPage(pageNum) reopens the saved page, and onPageChange(this) feeds
            // onPageChanged so pageNum stays current.
            configurator.defaultPage(pageNum)
                    .onPageChange(this)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .enableAnnotationRendering(true)
                    .scrollHandle(null)
                    .spacing(10)
                    .onTap { e -> this@PDFActivity.onPdfTapped(e) }
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .onLoad { pageCount -> this@PDFActivity.onLoadComplete(pageCount) }
                    .onError { t -> this@PDFActivity.onPdfLoadError(t) }
                    .onPageError { page, t -> this@PDFActivity.onPageLoadError(page, t) }
                    .load()
        } catch (e: Exception) {
            // This catch only covers exceptions thrown while configuring and calling load;
            // failures reported through onError and onPageError reach the handlers below.
            e.printStackTrace()
            errorNotice("PDF文件打开失败！")
        }
    }

    private fun initViews() {
        LogUtils.log("webview", "title = $pdfTitle button title = $buttonTitle")
        setActionBarPanel()
        // Clicking the button returns pdfUrl under "url" with RESULT_OK and no "code" extra.
        if (!DensityUtils2.isEmpty(buttonTitle)) {
            val button = findViewById<Button>(R.id.pdf_button)
            button.visibility = View.VISIBLE
            button.text = buttonTitle
            button.setOnClickListener {
                val data = Intent()
                data.putExtra("url", pdfUrl)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
        // The first toggle depends on the layout's initial visibility: a GONE bar is shown and a
        // hide is scheduled, while a VISIBLE bar is hidden.
        postToggleTitleBar()
    }

    // region TitleBar

    private fun postToggleTitleBar() {
        // The view changes are made on the UI thread whichever thread calls this.
        runOnUiThread {
            toggleTitleBar()
        }
    }
    private fun toggleTitleBar() {
        val titleBar = findViewById<ConstraintLayout>(ViewIds.title_bar)
        // Cancelling first means only the newest timer can act.
        hideTitleBarJob?.cancel()
        // Only VISIBLE and GONE switch, and INVISIBLE is left alone. Showing the bar always
        // schedules a hide.
        when (titleBar.visibility) {
            View.VISIBLE -> titleBar.visibility = View.GONE
            View.GONE -> {
                titleBar.visibility = View.VISIBLE
                // Hide the title bar again after five seconds
                hideTitleBarJob = GlobalScope.launch {
                    delay(5000)
                    // The job captures itself, so that once it is back on the UI thread it hides
                    // the bar only if no newer toggle has replaced hideTitleBarJob.
                    val self = coroutineContext[Job]
                    this@PDFActivity.runOnUiThread {
                        if (hideTitleBarJob === self) titleBar.visibility = View.GONE
                    }
                }
            }
            else -> {}
        }
    }

    // endregion

    internal fun errorNotice(s: String) {
        // The dialog has one button, which returns STATUS_READ_FAILD together with the message and
        // then finishes.
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(s)
                .setNegativeButton("确定") { dialog, which ->
                    val data = Intent()
                    data.putExtra("code", STATUS_READ_FAILD)
                    data.putExtra("message", s)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }.show()

    }

    override fun onBackPressed() {
        val data = Intent()
        data.putExtra("code", STATUS_READ_SUCCESS)
        // The result must be set before super finishes the activity, or it would not reach the
        // caller.
        setResult(Activity.RESULT_OK, data)
        super.onBackPressed()
    }

    private fun onLoadComplete(pageCount: Int) {
        Log.i(TAG, "loadComplete\t pages:$pageCount")
    }

    private fun onPdfTapped(e: MotionEvent): Boolean {
        postToggleTitleBar()
        // Returning true consumes the tap.
        return true
    }

    private fun onPdfLoadError(t: Throwable) {
        Log.e(TAG, "onError", t)
        errorNotice("PDF文件打开失败！")
    }

    private fun onPageLoadError(page: Int, t: Throwable) {
        Log.e(TAG, "onPageError\tpage:$page", t)
        // A single failing page ends the whole view through the same error dialog.
        errorNotice("PDF文件打开失败！")
    }

    private fun startDownloadFlow() {
        validateAndDownload()
    }

    private fun validateAndDownload() {
        // An empty URL shows a message and finishes instead of starting a download.
        if (!TextUtils.isEmpty(pdfUrl)) {
            downloadPdf(pdfUrl)
        } else {
            showResultInfo("文件URL无效！")
            finish()
        }
    }

    private fun downloadPdf(url: String) {
        // The dialog is indeterminate and stays up until one of the download callbacks dismisses
        // it.
        loadingDialog = ProgressDialog.show(this, "正在下载文件...",
                "正在下载文件，请稍后...", true)

        FileDownloader.getInstance().downloadToTertiaryDir(url, object : DownloadProgressListener {
            override fun onSuccess(filePath: String) {
                Log.e("completed", filePath)
                loadingDialog?.setMessage("下载完成！")
                loadingDialog?.dismiss()

                // The path must be assigned before display, which reads it.
                pdfFilePath = filePath
                display()
            }

            override fun onFailure(e: Exception) {
                showResultInfo("下载出错！")
                loadingDialog?.dismiss()
                Log.e("error", "error$e")
                // No result is set on this path, so the caller receives Android's default
                // cancelled result.
                finish()
            }
        })
    }

    private fun getFileExtension(paramString: String): String {
        if (TextUtils.isEmpty(paramString)) {
            Log.e("filetype", "paramString---->null")
            return ""
        }

        Log.e("filetype", "paramString:$paramString")

        // The text after the last dot is returned, e.g. "a/b.c.pdf" gives "pdf", while "report"
        // has no dot and gives "".
        val i = paramString.lastIndexOf('.')
        if (i <= -1) {
            Log.e("filetype", "i <= -1")
            return ""
        }
        val str = paramString.substring(i + 1)
        Log.e("filetype", "paramString.substring(i + 1)------>$str")
        return str
    }

}
