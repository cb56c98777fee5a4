/*
 * SelectFinalItemView is a read-only form item whose input field opens a single-choice dialog of
 * dictionary entries instead of taking typed text. A click calls showDictDialog, which loads the
 * dictionary list on the IO dispatcher (or reuses the list in dictItems), then builds the dialog
 * through createDictDialog. Picking an entry goes to selectDictItem, which stores the entry in
 * itemConfig, shows its name and reports the item code and the entry code through onValueChanged.
 * getValue later reads the stored value back into a field map.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Context
import android.view.View
import android.widget.EditText
import com.galravel.insurance.ViewIds
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.module.sign.entry.DictItem
import com.galravel.insurance.widget.dialog.SingleChoiceDialog
import com.galravel.insurance.widget.dialog.base.BaseDialog
import com.gmfs.xs.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class SelectFinalItemView(context: Context?, itemConfig: ItemConfig) : AbsItemView(context, itemConfig) {

    /**
     * Stays null until a query finds a matching dictionary, so a failed or empty lookup is retried
     * on the next click.
     */
    private var dictItems: List<DictItem>? = null

    init {
        dataBinding?.setEditable(false)
        dataBinding?.setDrawable(resources.getDrawable(R.mipmap.icon_customer_next))
        // With touch-mode focus off, the first tap fires the click listener instead of only
        // focusing the field.
        findViewById<EditText>(ViewIds.valueInput).isFocusableInTouchMode = false
        findViewById<EditText>(ViewIds.valueInput).setOnClickListener {
            onClickInput(it)
        }
    }

    private fun onClickInput(view: View) {
        showDictDialog()
    }


    /**
     * Returns without storing anything if the list is null, no entry has this name, or no
     * onValueChanged listener is set; with duplicate names the first match wins.
     */
    private fun selectDictItem(list: List<DictItem>?, name: String) {
        val data = list ?: return
        val find = data.find { it.name == name } ?: return
        val onValueChanged1 = onValueChanged ?: return
        itemConfig?.setValue(find)
        dataBinding?.setText(name)
        onValueChanged1.invoke(itemConfig?.code ?: "", find.code ?: "")
    }


    private fun showDictDialog() {
        showProgress()
        GlobalScope.launch(Dispatchers.Main) {
            runCatching {
                // A loaded list skips the network call entirely.
                dictItems ?: withContext(Dispatchers.IO) {
                    val code = itemConfig?.code?.uppercase()
                    // Only the dictionary whose dictCode equals the uppercased item code is used,
                    // even if the query returns several.
                    val tempItems = ApiManager.getInstance().syncProvider.queryDictInfo(arrayOf(code ?: "")).firstOrNull {
                        it.dictCode == code
                    }?.dictItemList
                    dictItems = tempItems
                    tempItems
                }
            }.onSuccess {
                hideProgress()
                // The dialog is shown even when no list was found, with a null item list.
                createDictDialog(it).show(supportFragmentManager)
            }.onFailure {
                handleFailure(it)
            }
        }
    }

    /**
     * Keys are itemConfig.fields, or just the item code when fields is null; field N takes
     * componentN of the stored value, so fields [a, b] read component1 and component2. A failing
     * lookup omits that key, and a non-String result maps it to null.
     */
    override fun getValue(): MutableMap<String?, String?> {
        val temp = itemConfig?.fields ?: arrayOf(itemConfig?.code)
        val result = mutableMapOf<String?, String?>()
        for (index in temp.indices) {
            val field = temp[index]
            // reads componentN of the configured value, N starting at 1
            val localValue = runCatching {
                common.util.reflect.ReflectionLookup.lookup(itemConfig?.value ?: "", "component${index + 1}") as? String
            }

            if (localValue.isSuccess) {
                result[field] = localValue.getOrNull()
            }
        }
        return result
    }

    /**
     * Open so subclasses can build another dialog; the selection still goes back through
     * selectDictItem with the same list.
     */
    open fun createDictDialog(data: List<DictItem>?): BaseDialog {
        val title = "请选择" + itemConfig?.label
        val dialog = SingleChoiceDialog.newInstance(title, data?.map { it.name })
        dialog.setOnItemSelectedListener {
            selectDictItem(data, it)
        }
        return dialog
    }
}
