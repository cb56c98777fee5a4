/*
 * Builds a vertical form from a list of item configs by adding one row view per config, with the
 * row class chosen by the config's type, and forwards each row's key/value changes to onChange.
 * Setting itemConfigs adds the rows and then fetches agent info on a background coroutine. The
 * inviter name, inviter mobile and agency name from that reply are written into the rows with
 * matching keys on the main thread. On INPUT rows, text that forms a valid mobile triggers a
 * lookup whose agency name fills the organization phone row; any other text clears that row.
 * validateInputs and getFirstValue check the rows, and value merges the key/value maps of all
 * rows.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.forEach
import com.galravel.insurance.ViewIds
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.util.ValidateUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The layout is itself a (String, String) -> Unit, so it can be assigned directly as each row's
 * onValueChanged listener.
 */
class ItemConfigLayout : LinearLayout, (String, String) -> Unit {

    /**
     * Both constructors set vertical orientation so that rows stack top to bottom.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }

    /**
     * Receives every key/value change reported by any row; while it is null, changes are dropped.
     */
    var onChange: ((String, String) -> Unit)? = null

    var itemConfigs: List<ItemConfig>? = null
    set(value) {
        field = value
        // buildItemViews does not remove existing children, so each assignment appends another set
        // of rows.
        buildItemViews()
    }

    private fun buildItemViews() {
        // A null or empty list returns before any row is added and before the agent request is
        // made.
        val configs = itemConfigs ?: return
        if (configs.isNullOrEmpty()) {
            return
        }

        for (config in configs) {
            val view = when (config.type) {
                ItemType.INPUT -> SignItemView(context, config)
                ItemType.SELECT -> SelectItemView(context, config)
                // SEND rows are built as CaptchItemView.
                ItemType.SEND,
                -> CaptchItemView(context, config)
                ItemType.ADDRESS -> AddressItemView(context, config)
                ItemType.ORGANIZATION -> SelectFinalItemView(context, config)
                ItemType.NOFOCUSABLEINPUT -> PhoneItemView(context, config)
            }
            // Passing this works because the layout implements the listener's function type;
            // changes reach onChange through invoke and notifyChange.
            view.onValueChanged = this
            // Each row fills the width and wraps its content height.
            this.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            // Only INPUT rows whose cached valueInput view is an EditText get the watcher.
            if (config.type == ItemType.INPUT) {
                (view.getCachedView(ViewIds.valueInput) as EditText?)?.let {
                    it.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            // This runs after every edit, so each edit that leaves a valid mobile
                            // in the field issues a new lookup.
                            if (ValidateUtils.isValidMobile(s.toString())) {
                                requestAgentInvertInfo(s.toString())
                            } else {
                                // Not a valid mobile number: clear the organization field
                                MainScope().launch {
                                    val topLevelLayout = this@ItemConfigLayout
                                    val childViews = topLevelLayout.collectChildViews()
                                    val absItemViews = childViews.filter { it is AbsItemView && it.itemConfig?.key == "organization" }
                                        .map { it as AbsItemView }
                                    topLevelLayout.forEachChild { index, view ->
                                        if (view is PhoneItemView && view.itemConfig?.key == "organization") {
                                            view.dataBinding?.text = ""

                                        }
                                    }
                                }

                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }

                    })
                }
            }
        }

        // The agent info is requested whether or not inviter fields are configured
        itemConfigs?.filter { it.key == "inviterName" || it.key == "inviterCellphone" }?.let {
            it.isEmpty()
            requestAgentInfo()
        }
    }

    private fun requestAgentInfo() {
        // The request runs on GlobalScope, and runCatching swallows failures, so an error leaves
        // every row unchanged.
        GlobalScope.launch {
            runCatching {
                ApiManager.getInstance().getSyncProvider().getAgentInfo()
            }.onSuccess { agent ->
                MainScope().launch {
                    val topLevelLayout = this@ItemConfigLayout
                    val childViews = topLevelLayout.collectChildViews()
                    val absItemViews = childViews.filter { it is AbsItemView && ( it.itemConfig?.key == "inviterName" || it.itemConfig?.key == "inviterCellphone" ) }
                        .map { it as AbsItemView }
                    // After a match, return@forEachChild moves on to the next child, so a row is
                    // filled at most once; the organization row is filled only when it is a
                    // SelectFinalItemView.
                    topLevelLayout.forEachChild { index, view ->
                        if (view is AbsItemView && view.itemConfig?.key == "inviterName") {
                            view.getDataBinding()?.text = agent.inviterName
                            return@forEachChild
                        }
                        if (view is AbsItemView && view.itemConfig?.key == "inviterCellphone") {
                            view.getDataBinding()?.text = agent.inviterMobile
                            return@forEachChild
                        }
                        if (view is SelectFinalItemView && view.itemConfig?.key == "organization") {
                            view.getDataBinding()?.text = agent.inviterAgencyName
                            return@forEachChild
                        }
                    }
                }
            }
        }
    }

    private fun requestAgentInvertInfo(mobile: String) {
        GlobalScope.launch {
            runCatching {
                // On success, only PhoneItemView rows keyed "organization" receive the agency
                // name; other fields from the reply are not applied.
                ApiManager.getInstance().getSyncProvider().queryAgentByMobile(mobile)
            }.onSuccess { agent ->
                MainScope().launch {
                    val topLevelLayout = this@ItemConfigLayout
                    val childViews = topLevelLayout.collectChildViews()
                    val absItemViews = childViews.filter { it is AbsItemView && ( it.itemConfig?.key == "inviterName" || it.itemConfig?.key == "organization" ) }
                        .map { it as AbsItemView }
                    topLevelLayout.forEachChild { index, view ->

                        if (view is PhoneItemView && view.itemConfig?.key == "organization") {
                            view.dataBinding?.text = agent.inviterAgencyName

                        }
                    }

                }
            }
        }
    }

    /**
     * Returns false at the first failing row and true when every row passes, which includes the
     * case where there are no children.
     */
    fun validateInputs(): Boolean {
        for (index in 0..childCount-1) {
            getChildAt(index).let { childAt ->
                if (childAt is AbsItemView) {
                    // Required rows must not be empty; rows that are not required accept any text.
                    val checker = if (childAt.itemConfig?.require == true) {
                        Checker.Companion.EmptyChecker.INSTANCE.not()
                    } else {
                        Checker.Companion.TrueChecker.INSTANCE
                    }
                    if (!checker(childAt.getDataBinding()?.text)) {
                        return false
                    }

                    // 判断是否为手机号
                    when (childAt.itemConfig?.key) {
                        "inviterCellphone" -> {
                            // The mobile format check runs on inviterCellphone even when that row
                            // is not required.
                            if (!ValidateUtils.isValidMobile(childAt.getDataBinding()?.text)) {
                                return false
                            }
                        }
                    }
                }
            }
        }

        return true
    }

    fun getFirstValue(): String? {
        var tips: String? = null
        // Every row is checked but a later failure does not overwrite tips, so the tip of the first
        // failing row is returned; null when all rows pass.
        forEachChild { i, view ->
            if (view is AbsItemView) {
                // A row whose config has no checker always passes.
                val checker = view.itemConfig?.checker ?: Checker.Companion.TrueChecker.INSTANCE
                if (tips == null && !checker(view.getDataBinding()?.text)) {
                    tips = view.itemConfig?.tips
                }
            }
        }
        return tips
    }

    fun notifyChange(key: String, value: String) {
        // Does nothing when onChange is null.
        onChange?.invoke(key, value)
    }

    val value: Map<String, String?>
        get() {
            val result = mutableMapOf<String, String?>()
            forEach { view ->
                if (view is AbsItemView) {
                    view.getValue()?.let {
                        // Null keys are dropped, and later rows overwrite earlier ones; for
                        // example, rows giving {"name":"A"} and then {"name":"B"} yield
                        // {"name":"B"}.
                        result.putAll(it.filterKeys { key -> key != null }.mapKeys { entry -> entry.key as String })
                    }
                }
            }
            return result
        }

    override fun invoke(key: String, value: String) {
        // Rows call this through onValueChanged, so every row change goes through notifyChange.
        notifyChange(key, value)
    }
}
