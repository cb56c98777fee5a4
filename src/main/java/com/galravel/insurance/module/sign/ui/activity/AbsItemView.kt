/*
 * Abstract form row that inflates one shared layout into itself at full width and 50dp height,
 * binds it with data binding, and fills its label, hint, text, length limit and input type from an
 * ItemConfig. Assigning itemConfig, through the setter or the two-argument constructor, runs
 * updateViews, which subclasses can extend. getValue then reads the row back as a code-to-text
 * map. The progress helpers act only when the view's context is an AppCompatActivityBase and
 * delegate the dialog to that activity.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.galravel.insurance.binding.CaptchaInputBindingBase
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.util.ResourceUtils
import com.gmfs.xs.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class AbsItemView : FrameLayout {
    /**
     * The JVM getter is renamed so it does not clash with the explicit getDataBinding() below. The
     * binding is created during property initialization, after the super call and before any
     * constructor body, so every constructor can add its root.
     */
    @get:JvmName("dataBindingValue")
    val dataBinding: CaptchaInputBindingBase? = DataBindingUtil.bind(
        View.inflate(context, R.layout.item_identity_info, null)
    )

    // Java 子类和 Kotlin 调用方都写作 getDataBinding()
    fun getDataBinding() = dataBinding

    /**
     * The default searches this view's hierarchy, including the inflated row, on every call.
     */
    open fun getCachedView(id: Int): View? = findViewById(id)

    var onValueChanged:((key:String, value:String)->Unit)? = null

    var supportFragmentManager: FragmentManager? = null
    get() {
        return (context as? FragmentActivity)?.supportFragmentManager
    }
    set(value) {
        field = value
    }

    /**
     * Setting this, even to null, immediately re-applies the row through updateViews.
     */
    var itemConfig: ItemConfig? = null
    set(value) {
        field = value
        updateViews()
    }

    /**
     * Each constructor attaches the inflated row at full width and 50dp height. Only the
     * ItemConfig constructor also applies a configuration.
     */
    constructor(context: Context?) : super(context!!) {
        addView(
            dataBinding?.root,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                ResourceUtils.dpToPx(getContext(), 50f)
            )
        )
    }

    constructor(context: Context?, itemConfig: ItemConfig) : super(context!!) {
        addView(
            dataBinding?.root,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                ResourceUtils.dpToPx(getContext(), 50f)
            )
        )
        // This goes through the setter, so updateViews runs here. The other constructors leave the
        // row unconfigured until itemConfig is set.
        this.itemConfig = itemConfig
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context!!, attributeSet){
        addView(
            dataBinding?.root,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                ResourceUtils.dpToPx(getContext(), 50f)
            )
        )
    }
    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttribute:Int) : super(context!!, attributeSet, defStyleAttribute){
        addView(
            dataBinding?.root,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                ResourceUtils.dpToPx(getContext(), 50f)
            )
        )
    }

    fun hideProgress() {
        val context = context
        if (context is AppCompatActivityBase) {
            context.dismissDialog()
        }
    }

    /**
     * The thread is logged before the dialog is dismissed. The toast is launched on a new
     * MainScope, which dispatches to the main thread, and shows the exception's message, which may
     * be null.
     */
    fun handleFailure(exception: Throwable) {
        Log.i("IdentitySubmitActivity",Thread.currentThread().toString())
        hideProgress()
        MainScope().launch {
            Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 显示等待对话框
     */
    fun showProgress() {
        val context = context
        if (context is AppCompatActivityBase) {
            context.showDialog()
        }
    }

    /**
     * Label, hint and text are always pushed, so a null config sets them to null. maxLength and
     * inputType apply only when non-zero, so zero keeps the row's current filters or input type.
     * For example, maxLength 18 replaces every existing filter with a single LengthFilter(18).
     */
    open fun updateViews() {
        dataBinding?.setLabel(itemConfig?.label)
        dataBinding?.setHintText(itemConfig?.hint)
        dataBinding?.setText(itemConfig?.noFoucsValue)
        itemConfig?.maxLength?.let {
            if(it != 0){
                dataBinding?.input?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it))
            }
        }
        itemConfig?.let {
            if(it.inputType != 0){
                dataBinding?.input?.setInputType(it.inputType)
            }
        }
    }

    /**
     * Returns a one-entry map from the config's code to the bound text. With no config, the key is
     * null. Overrides can return more entries.
     */
    open fun getValue():Map<out String?, String?>{
        return mapOf(itemConfig?.code to dataBinding?.text)
    }
}
