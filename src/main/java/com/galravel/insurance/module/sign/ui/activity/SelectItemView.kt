/*
 * Presents an item as a read-only field with an arrow drawable; tapping it opens a single-choice
 * dialog of dictionary entries for the item's code. The entries are fetched on the IO dispatcher
 * once and cached. Picking one stores the whole DictItem in itemConfig.value, shows its name and
 * reports its code through onValueChanged. getValue later reads the stored value's componentN
 * properties by reflection, one per field code.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Context
import android.view.View
import android.widget.EditText
import com.galravel.insurance.ViewIds
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.module.sign.entry.DictItem
import com.galravel.insurance.widget.dialog.base.BaseDialog
import com.galravel.insurance.widget.dialog.SingleChoiceDialog
import com.gmfs.xs.R
import common.util.reflect.ReflectionLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class SelectItemView(
    context: Context?,
    itemConfig: ItemConfig
) : AbsItemView(context, itemConfig) {

    /**
     * Cache of the last loaded entries. It stays null when the lookup found no matching dict, so
     * the next tap queries again.
     */
    private var dictItems: List<DictItem>? = null

    init {
        dataBinding?.setEditable(false)
        dataBinding?.setDrawable(resources.getDrawable(R.mipmap.icon_customer_next))
        val textView: EditText = getCachedView(ViewIds.valueInput) as EditText

        textView.setOnClickListener { onSelectClick(it) }
    }

    private fun onSelectClick(view: View) {
        showDictDialog()
    }

    private fun showDictDialog() {
        showProgress()
        GlobalScope.launch(Dispatchers.Main) {
            // cached items are reused, otherwise the dictionary is queried by the upper-cased item code
            val result = withContext(Dispatchers.IO) { runCatching {
                // For code "gender" this calls queryDictInfo("GENDER") and takes the list of the
                // dict whose dictCode is "GENDER". Any exception thrown here reaches onFailure
                // instead of crashing.
                dictItems ?: run {
                    ApiManager.getInstance()
                        .syncProvider
                        .queryDictInfo(itemConfig?.code?.uppercase() ?: "")
                        .find { dict ->
                            dict.dictCode == itemConfig?.code?.uppercase()
                        }
                        ?.dictItemList
                }
            } }

            result
                .onSuccess { dictItemList ->
                    hideProgress()
                    dictItems = dictItemList
                    val dialog = buildDictDialog(dictItemList)
                    dialog.show(supportFragmentManager)
                }
                .onFailure { err ->
                    handleFailure(err)
                }
        }
    }

    /**
     * Open so subclasses can supply a different dialog. A null list gives the dialog null items,
     * and each selection goes through onDictItemPicked.
     */
    open fun buildDictDialog(dictItemList: List<DictItem>?): BaseDialog =
        SingleChoiceDialog.newInstance(
            title = "请选择${itemConfig?.label}",
            items = dictItemList?.map { it.name } as? ArrayList<String>
        ).also { dialog ->
            dialog.setOnItemSelected { value ->
                onDictItemPicked(dictItemList, value)
            }
        }

    /**
     * Nothing changes when no entry has the picked name or no onValueChanged listener is set.
     * Otherwise the item's code and the entry's code are passed to the listener.
     */
    private fun onDictItemPicked(dictItemList: List<DictItem>?, value: String) {
        val item = dictItemList?.find { item ->
            item.name == value
        }?.takeIf { onValueChanged != null } ?: return

        itemConfig?.value = item
        dataBinding?.setText(value)
        onValueChanged!!.invoke(itemConfig?.code ?: "", item.code ?: "")
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(): Map<String, String> {
        // Without fields, the item's own code is the only key.
        val fieldCodes = itemConfig?.fields ?: arrayOf(itemConfig?.code)
        return fieldCodes
            .mapIndexedNotNull { index, code ->
                runCatching {
                    // Field i reads component(i + 1) of the stored value, so fields [a, b] map a
                    // to component1 and b to component2. A lookup that throws drops only that
                    // field.
                    ReflectionLookup.lookup(
                        itemConfig?.value ?: "",
                        "component${index + 1}"
                    ) as? String
                }.map { value -> code to value }.getOrNull()
            }
            .toMap() as Map<String, String>
    }
}
