/*
 * Builds a full-width drop-down that shows a list of strings as single-choice tags above a tinted
 * filler view, and reports the tapped index. The constructor builds the vertical container, the
 * tag layout and the filler, then wraps the container in a focusable PopupWindow, and show2
 * anchors it below the relay view. A tag tap closes the window, stores the chosen index and passes
 * it to the select listener. Any closing reaches the dismiss listener, and the adapter reads its
 * labels and highlighted index back from the popup.
 */
package com.galravel.insurance.module.main.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galravel.insurance.ViewIds;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.utils.DensityUtils2;
import com.zhy.view.flowlayout.FlowLayout;
import com.galravel.insurance.module.main.ui.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 险种类别 pop window
 *
 * @property context Context 上下文
 * @param relayView View  点击 view
 * @param data List<String> 引种类别标签
 * @property height Int 弹窗的高度
 * @property selectedIndex Int 选择项的 index
 * @property contentView LinearLayout
 * @property tagFlowLayout TagFlowLayout
 * @property data List<String> 险种类别标签数据
 * @property popupWindow PopupWindow
 */
public final class InsuranceTypePopup {
    private final Context context;

    public LinearLayout contentView;
    public TagFlowLayout tagFlowLayout;

    public PopupWindow popupWindow;

    private DismissListener dismissListener;

    private List<String> data = new ArrayList<>();

    /**
     * Index of the highlighted tag, where -1 matches no position. The constructor overwrites it,
     * and so does each non-empty tag selection.
     */
    private int selectedIndex = -1;

    private int height;

    private final View relayView;


    private SelectListener selectListener;

    public interface SelectListener {
        void onSelect(int selectedIndex);
    }

    public interface DismissListener {
        void onDismiss();
    }


    public InsuranceTypePopup(Context context, View relayView, List<String> data, int height, int selectedIndex) {
        this.context = context;
        this.height = height;
        this.selectedIndex = selectedIndex;
        setContentView(new LinearLayout(context));
        // -1 is MATCH_PARENT, so the container spans the width and takes the same fixed height
        // that is later given to the PopupWindow.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, height);
        getContentView().setOrientation(LinearLayout.VERTICAL);
        getContentView().setLayoutParams(layoutParams);

        setTagFlowLayout(new TagFlowLayout(context));
        getTagFlowLayout().setBackgroundColor(Color.WHITE);
        // The caller's list is kept by reference and passed to the adapter, so the labels and the
        // adapter share one list.
        this.data = data;
        // At most one tag can be selected, so the set passed to the select listener holds zero or
        // one index.
        getTagFlowLayout().setMaxSelectCount(1);
        getTagFlowLayout().setPadding(DensityUtils2.dp2px(context, 11f),
                DensityUtils2.dp2px(context, 0f),
                DensityUtils2.dp2px(context, 11f),
                0);

        getTagFlowLayout().setAdapter(new InsuranceTypeAdapter(context, this, this.data));

        // The window is closed before the choice is handled. For example, tapping the third tag
        // gives {2}, so selectedIndex becomes 2 and the listener receives 2. An empty set shows a
        // "please select" toast and keeps the previous index.
        getTagFlowLayout().setOnSelectListener(selectedSet -> {
            dismiss3();
            List<Integer> list1 = new ArrayList<>(selectedSet);

            if (list1.size() > 0) {
                this.selectedIndex = list1.get(0);
                if (selectListener != null) {
                    selectListener.onSelect(this.selectedIndex);
                }
            } else {
                Toast.makeText(context, "请选择", Toast.LENGTH_SHORT).show();
            }
        });

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, -2);
        getTagFlowLayout().setLayoutParams(params1);
        getContentView().addView(getTagFlowLayout());

        // The filler has MATCH_PARENT height, so it takes whatever is left of the fixed container
        // height below the tags.
        View view1 = new View(context);
        view1.setBackgroundColor(Color.parseColor("#55000000"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        view1.setLayoutParams(params);
        getContentView().addView(view1);
        this.relayView = relayView;
        // Must run last, because the PopupWindow is built around the finished content view.
        initPopup();
    }

    public static final class InsuranceTypeAdapter extends TagAdapter<String> {
        final InsuranceTypePopup popup;

        final Context context;

        InsuranceTypeAdapter(Context context, InsuranceTypePopup popup, List<String> data) {
            super(data);
            this.context = context;
            this.popup = popup;

        }

        @Override
        public View getView(FlowLayout parent, int position, String text) {
            // Inflated against the popup's container without attaching to it, so the item XML's
            // layout params are resolved and the tag layout places the returned view.
            View view = LayoutInflater.from(context).inflate(R.layout.item_insurance_type, popup.getContentView(), false);


            ((TextView) view.findViewById(ViewIds.insuranceTypeText)).setText(popup.getData().get(position));
            // Only the position equal to the popup's index at inflation time is drawn selected
            // with white text. Every other item keeps its XML styling.
            if (position == popup.getSelectedIndex()) {
                ((TextView) view.findViewById(ViewIds.insuranceTypeText)).setSelected(true);
                ((TextView) view.findViewById(ViewIds.insuranceTypeText)).setTextColor(Color.WHITE);
            }

            return view;
        }
    }


    public final void dismiss3() {
        // Does nothing when the window was never created or is not showing, so extra calls have no
        // effect.
        if(this.getPopupWindow() != null && this.getPopupWindow().isShowing()) {
            this.getPopupWindow().dismiss();
        }

    }

    public final void show2() {
        // Drops the window directly below the relay view with no offset. It needs the window that
        // initPopup creates in the constructor.
        getPopupWindow().showAsDropDown(relayView, 0, 0);
    }

    public final void initPopup() {
        this.setPopupWindow(new PopupWindow(getContentView(), -1, height, true));
        ColorDrawable cd = new ColorDrawable(0x000000);
        getPopupWindow().setBackgroundDrawable(cd);
        // The listener field is read at dismiss time, so setDismissListener can be called after
        // construction. It also fires when a tag selection closes the window.
        getPopupWindow().setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });

    }

    public final LinearLayout getContentView() {
        return this.contentView;
    }

    public final void setContentView(LinearLayout contentView) {
        this.contentView = contentView;
    }

    public final List<String> getData() {
        return this.data;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final TagFlowLayout getTagFlowLayout() {
        return this.tagFlowLayout;
    }

    public final void setTagFlowLayout(TagFlowLayout tagFlowLayout) {
        this.tagFlowLayout = tagFlowLayout;
    }

    public final PopupWindow getPopupWindow() {
        return this.popupWindow;
    }

    public final void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public final void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public final void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
