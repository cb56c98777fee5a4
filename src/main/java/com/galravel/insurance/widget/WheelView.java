/*
 * A vertical picker with three visible rows, the middle one being the selection. setDatas rebuilds
 * the rows with a blank row before and after the items, so a row's child index is its data index
 * plus one, and item i sits in the middle when scrolled down i row heights. Releasing a drag,
 * tapping a row and calling setSeletion all end in select. select recolours the old and new rows
 * and notifies the listener only when the index actually changes.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：三行可见，中间一行为选中项。松手后停在最近的一项，点一行也选中它；选中项变化时通知监听者
 */
public class WheelView<T> extends ScrollView {

    public interface OnWheelViewListener<T> {
        void onSelected(int selectedIndex, T item);
    }

    private static final int VISIBLE_ROWS = 3;

    private final LinearLayout rows;
    private final int rowHeight;
    private final List<T> datas = new ArrayList<>();
    private int selectedIndex = -1;
    private OnWheelViewListener<T> listener;

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        rowHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly three rows whatever the parent offers, so scroll offsets
        // map directly onto row indexes.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * VISIBLE_ROWS, MeasureSpec.EXACTLY));
    }

    public void setOnWheelViewListener(OnWheelViewListener<T> listener) {
        this.listener = listener;
    }

    /**
     * null 按空列表处理
     */
    public void setDatas(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        // A new list starts with no selection, and the listener is not notified.
        selectedIndex = -1;
        rows.removeAllViews();
        // 首尾各一行空白，使第一项和最后一项也能停在中间
        rows.addView(createRow(null, -1));
        for (int i = 0; i < datas.size(); i++) {
            rows.addView(createRow(datas.get(i), i));
        }
        rows.addView(createRow(null, -1));
    }

    public List<T> getDatas() {
        return datas;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSeletion(int position) {
        // Out-of-range positions are ignored, including every call while the list is empty.
        if (position < 0 || position >= datas.size()) {
            return;
        }
        select(position);
        // The scroll is posted to the view's message queue rather than run at once. An offset of i
        // * rowHeight puts item i in the middle row.
        post(() -> smoothScrollTo(0, selectedIndex * rowHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        // On release, the scroll offset is rounded to the nearest row. For example, with 80 px
        // rows and scrollY 130, 130 / 80 = 1.625 rounds to item 2.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // 松手后停在离中间最近的一项
            setSeletion(Math.round(getScrollY() / (float) rowHeight));
        }
        return handled;
    }

    private TextView createRow(T item, int index) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        row.setTextColor(Color.GRAY);
        row.setText(item == null ? "" : item.toString());
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        // The blank padding rows get index -1 and no click handler.
        if (index >= 0) {
            row.setOnClickListener(v -> setSeletion(index));
        }
        return row;
    }

    private void select(int position) {
        if (position == selectedIndex) {
            return;
        }
        if (selectedIndex >= 0) {
            ((TextView) rows.getChildAt(selectedIndex + 1)).setTextColor(Color.GRAY);
        }
        selectedIndex = position;
        ((TextView) rows.getChildAt(position + 1)).setTextColor(Color.BLACK);
        if (listener != null) {
            listener.onSelected(position, datas.get(position));
        }
    }
}
