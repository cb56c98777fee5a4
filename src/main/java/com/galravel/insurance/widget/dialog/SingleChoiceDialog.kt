/*
 * A list dialog. newInstance stores the title and the options in the arguments, and initViews
 * shows them through an ArrayAdapter. Tapping a row dismisses the dialog and hands that row's
 * string to the stored callback.
 */
package com.galravel.insurance.widget.dialog

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.galravel.insurance.widget.dialog.base.BaseDialog
import com.gmfs.xs.R

/**
 * 单选对话框：标题加一列选项，点一项即关闭并把该项交给监听者
 */
class SingleChoiceDialog : BaseDialog() {

    private var onItemSelected: ((String) -> Unit)? = null

    /**
     * This setter and setOnItemSelectedListener write the same field, so whichever runs last wins.
     */
    fun setOnItemSelected(listener: (String) -> Unit) {
        onItemSelected = listener
    }

    fun setOnItemSelectedListener(listener: (String) -> Unit) {
        onItemSelected = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_single_choice

    override fun initViews(view: View) {
        // When newInstance got a null list, nothing is stored under KEY_ITEMS, and the dialog
        // shows an empty list.
        val items = requireArguments().getStringArrayList(KEY_ITEMS) ?: arrayListOf()
        view.findViewById<TextView>(R.id.choiceTitle).text = requireArguments().getString(KEY_TITLE)
        val listView = view.findViewById<ListView>(R.id.choiceList)
        listView.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, items)
        listView.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            onItemSelected?.invoke(items[position])
        }
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_ITEMS = "items"

        /**
         * 没有名称的选项显示为空
         */
        fun newInstance(title: String, items: List<String?>?): SingleChoiceDialog = SingleChoiceDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                // mapTo copies the options into a new ArrayList, the type putStringArrayList
                // needs. A null list stays null.
                putStringArrayList(KEY_ITEMS, items?.mapTo(ArrayList()) { it.orEmpty() })
            }
        }
    }
}
