/*
 * A full-screen popup that lets the user pick one entry from a list of company names shown as
 * tags, then report that choice. The constructor inflates the layout, wires the tag layout, the
 * outside area, and the confirm and reset buttons, and finally calls initPopup to wrap everything
 * in a PopupWindow. selectedIndex is shared state: it starts at the caller's position,
 * CompanyAdapter reads it to highlight the initial tag, the tag select listener rewrites it, and
 * confirm hands it to CompanySelectListener. The nested adapter recolours tags when they are
 * selected or unselected. show and dismiss only work after initPopup has created popupWindow.
 */
package com.galravel.insurance.module.main.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.galravel.insurance.ViewIds
import com.gmfs.xs.R
import com.lzy.imagepicker.util.Utils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * The context must be an Activity, because initPopup casts it to one; position is the tag
 * highlighted first and the starting selectedIndex.
 */
class InsuranceCompanyPopup(context: Context, relayView: View, data: List<String>, position: Int) {

    private val context: Context
    private val relayView: View
    lateinit var contentView: LinearLayout
    lateinit var popupWindow: PopupWindow
    /**
     * 选中
     */
    private var selectListener: CompanySelectListener? = null

    /**
     * dimiss
     */
    private var dismissListener: DismissListener? = null
    /**
     * Set by getView to the text view of the initially highlighted tag, so that f can repaint it
     * when another tag is picked.
     */
    var selectedView: TextView? = null

    /**
     * 选中的下标
     */
    var selectedIndex = -1
        private set

    /**
     * 数据源
     */
    var items: MutableList<String> = ArrayList()
        private set

    init {
        this.context = context
        this.relayView = relayView

        selectedIndex = position

        contentView = LayoutInflater.from(context).inflate(R.layout.insurance_conpany, null) as LinearLayout
        contentView.findViewById<TagFlowLayout>(ViewIds.flow_layout).setBackgroundColor(Color.WHITE)
        contentView.findViewById<View>(ViewIds.outside_view).setOnClickListener { dismiss() }
        items = data as MutableList<String>
        contentView.findViewById<TagFlowLayout>(ViewIds.flow_layout).setMaxSelectCount(1)
        contentView.findViewById<TagFlowLayout>(ViewIds.flow_layout).setAdapter(CompanyAdapter(context, this, items))
        // The listener keeps selectedIndex in step with the layout: it takes the first position of
        // the selected set, or -1 when the set is empty.
        contentView.findViewById<TagFlowLayout>(ViewIds.flow_layout).setOnSelectListener { selectPosSet ->
            if (java.util.ArrayList(selectPosSet)
                    .size != 0
            ) selectedIndex = java.util.ArrayList(selectPosSet)[0]
            else selectedIndex = -1
        }
        // Reports the current index, which is -1 when nothing is selected, and then closes the
        // popup.
        contentView.findViewById<TextView>(ViewIds.tv_confirm).setOnClickListener {
            selectListener?.onCompanySelect(selectedIndex)
            this@InsuranceCompanyPopup.dismiss()
        }
        // Clears the stored index before calling e() on the adapter.
        contentView.findViewById<TextView>(ViewIds.tv_reset).setOnClickListener {
            selectedIndex = -1
            contentView.findViewById<TagFlowLayout>(ViewIds.flow_layout).adapter.e()
        }
        // Runs last, because the PopupWindow wraps a contentView that the steps above have already
        // set up.
        initPopup()
    }


    /**
     * Builds one tag view per company name and swaps its text colour and background between the
     * highlighted look and the plain look.
     */
    private class CompanyAdapter(
        private val context: Context,
        private val popup: InsuranceCompanyPopup,
        beans: List<String>
    ) : TagAdapter<String>(beans) {

        override fun getView(parent: FlowLayout, position: Int, s: String?): View {
            // The layout is inflated against contentView without being attached to it; the flow
            // layout adds the view itself.
            val tv = LayoutInflater.from(context).inflate(
                R.layout.item_insurance_company,
                popup.contentView, false
            )
            // Reads the text from popup.items by position instead of using the s argument; both
            // come from the same list.
            tv.findViewById<TextView>(ViewIds.tv_company_name).setText(popup.items[position])
            // Only the tag at the constructor's position starts out highlighted. For example, with
            // position 2, only the third tag gets white, selected text.
            if (position == popup.selectedIndex) {
                tv.findViewById<TextView>(R.id.tv_FeedBackType)?.setSelected(true)
                tv.findViewById<TextView>(R.id.tv_FeedBackType)?.setTextColor(Color.WHITE)
                popup.selectedView = tv.findViewById(R.id.tv_FeedBackType)

            }
            return tv
        }

        /**
         * Paints the newly selected tag white on the accent background. If a different view was
         * recorded as selectedView, that view is turned back to black on white.
         */
        override fun f(position: Int, view: View?) {
            super.f(position, view)
            view?.findViewById<TextView>(R.id.tv_FeedBackType)?.setTextColor(Color.WHITE)
            view?.findViewById<TextView>(R.id.tv_FeedBackType)
                ?.setBackground(view?.context?.resources?.getDrawable(R.drawable.bg_accent_color_solid_10_cornor))
            if (popup.selectedView != view?.findViewById<TextView>(R.id.tv_FeedBackType)) {
                popup.selectedView?.setTextColor(Color.BLACK)
                popup.selectedView?.setBackground(view?.context?.resources?.getDrawable(R.drawable.white_solid_4_corner))
            }
        }

        /**
         * Restores a deselected tag to black text on a white background.
         */
        override fun i(position: Int, view: View?) {
            super.i(position, view)
            view?.findViewById<TextView>(R.id.tv_FeedBackType)?.setTextColor(Color.BLACK)
            view?.findViewById<TextView>(R.id.tv_FeedBackType)
                ?.setBackground(view?.context?.resources?.getDrawable(R.drawable.white_solid_4_corner))
        }
    }

    /**
     * 初始化弹出框
     */
    fun initPopup() {
        val metrics = Utils.getScreenPix(context as Activity)
        // The popup height adds the status bar height to the screen height, so that together with
        // setClippingEnabled(false) the popup can cover the whole display.
        val height = metrics.heightPixels + Utils.getStatusHeight(context)
        popupWindow = PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, height, true)
        // A fully transparent background drawable, so only the inflated layout is visible.
        val dw = ColorDrawable(0x00000000)
        popupWindow.setClippingEnabled(false)
        popupWindow.setBackgroundDrawable(dw)
        // Passes the PopupWindow's dismissal on to the registered listener, if there is one; this
        // also covers dismissals from the outside view and from confirm.
        popupWindow.setOnDismissListener { if (dismissListener != null) dismissListener!!.onDismiss() }
    }

    fun setOnDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    fun setOnCompanySelectListener(onCompanySelectLisener: CompanySelectListener) {
        selectListener = onCompanySelectLisener
    }

    /**
     * 显示弹出框
     */
    fun show() {
        // Shows the popup at the top of the window that relayView belongs to, with no offset.
        popupWindow.showAtLocation(relayView, Gravity.TOP, 0, 0)
    }

    /**
     * 关闭弹出框
     */
    fun dismiss() {
        // The isShowing check makes repeated calls harmless, for example confirm after the popup
        // is already closed.
        if (popupWindow.isShowing) popupWindow.dismiss()
    }

    interface CompanySelectListener {
        fun onCompanySelect(position: Int)
    }


    interface DismissListener {
        fun onDismiss()
    }
}
