/*
 * A base activity that wraps each subclass's screen in a shared layout with a toolbar, title text,
 * progress bar and content frame. onCreate must run first: it installs that layout, so the
 * overridden setContentView variants later add the subclass view into the content_view frame
 * instead of replacing the screen. Back presses from the device or the toolbar icon go through
 * onBackPressed, which finishes, runs a registered callback, or, when enableBack is false, starts
 * a two-press exit. UI helpers post their work to mainScope.
 */
package com.galravel.insurance.module.base.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.galravel.insurance.util.exitApp
import com.galravel.insurance.widget.dialog.SignAlertDialog
import com.gmfs.xs.R
import com.minofen.appbasemodule.utils.StatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class AppCompatActivityBase : AppCompatActivity(), CoroutineScope {

    /**
     * Backs coroutineContext, so launch and cancel() on the activity use this scope; onDestroy
     * cancels it, which also stops a pending backPressJob.
     */
    private val contextScope = CoroutineScope(Dispatchers.Main)
    val mainScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = contextScope.coroutineContext

    /**
     * When false, back presses skip both the default finish and the callback and go to the
     * two-press exit instead.
     */
    open var enableBack = true

    private var backPressCallback: (() -> Unit)? = null

    /**
     * Lets dismissDialog do nothing unless showDialog ran first, so an unmatched dismiss is
     * harmless.
     */
    private var dialogShowing = false

    /**
     * Non-null only during the two seconds after a first press; a press while it is set exits the
     * app.
     */
    private var backPressJob: Job? = null

    fun showDialog() {
        mainScope.launch {
            findViewById<ProgressBar>(R.id.pb_progress).visibility = View.VISIBLE
        }
        dialogShowing = true
    }

    fun dismissDialog() {
        if (dialogShowing) {
            mainScope.launch {
                findViewById<ProgressBar>(R.id.pb_progress).visibility = View.GONE
            }
            dialogShowing = false
        }
    }

    override fun onBackPressed() {
        if (enableBack) {
            // A callback registered through setDisplayHomeAsUpEnabled replaces the default finish,
            // for both the system back key and the toolbar icon.
            if (backPressCallback == null) {
                super.onBackPressed()
            } else {
                backPressCallback?.invoke()
            }
        } else {
            handleBackPress()
        }
    }

    private fun handleBackPress() {
        if (null == backPressJob) {
            // Example: a press at 0s shows the toast, a press at 1.5s finds the job and exits, and
            // a press at 2.5s starts a new window.
            backPressJob = launch {
                //第一次点击
                showToast(getString(R.string.onkeydown_quit))
                delay(2000)
                backPressJob = null
            }
        } else {
            //第二次点击
            exitApp(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base layout goes in directly; the overrides below add content into it
        super.setContentView(R.layout.activity_appcompat_base)
        setSupportActionBar(findViewById(R.id.common_toolbar))
        supportActionBar?.title = ""
        StatusBarUtils.setStatusBarColor(this, 0)
        StatusBarUtils.setStatusBarLightMode(this, true)
        StatusBarUtils.setFitSystemWindow(this, true)
        // Passes no listener, so the callback starts null until a subclass registers one.
        setDisplayHomeAsUpEnabled(true)
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    override fun setContentView(layoutResID: Int) {
        // Inflating with a null parent drops the root's XML layout params, so the next overload
        // supplies MATCH_PARENT for both dimensions.
        setContentView(View.inflate(this, layoutResID, null))
    }

    override fun setContentView(view: View) {
        setContentView(view, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        // Each call adds another child to the frame, so a second call stacks views rather than
        // replacing the first.
        findViewById<FrameLayout>(R.id.content_view)
            .addView(view, params)
    }

    fun setDisplayHomeAsUpEnabled(showHomeAsUp: Boolean, listener: (() -> Unit)? = null) {
        supportActionBar?.setDisplayHomeAsUpEnabled(showHomeAsUp)
        // Replaces any earlier callback; passing null restores the default back behaviour.
        backPressCallback = listener
        findViewById<Toolbar>(R.id.common_toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun setTitle(title: CharSequence?) {
        // Writes to the toolbar's own title view, since the action bar title is blanked in
        // onCreate.
        findViewById<TextView>(R.id.common_toolbar_title).text = title
    }

    override fun setTitle(titleId: Int) {
        findViewById<TextView>(R.id.common_toolbar_title).text = getString(titleId)
    }

    fun showTitle(show: Boolean) {
        findViewById<Toolbar>(R.id.common_toolbar).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.bar_line).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showToast(message: String?) {
        // A null message shows nothing.
        message?.let {
            mainScope.launch {
                Toast.makeText(this@AppCompatActivityBase, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun showToast(resId: Int) {
        mainScope.launch {
            Toast.makeText(this@AppCompatActivityBase, resId, Toast.LENGTH_SHORT).show()
        }
    }

    fun showAlertDialog(
        title: String = "",
        message: String = "",
        button: String = "关闭",
        listener: ((dialogFragment: DialogFragment) -> Unit)? = null
    ) {
        SignAlertDialog.show(
            supportFragmentManager,
            title,
            message,
            button,
            listener
        )
    }
}
