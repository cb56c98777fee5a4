/*
 * Cascading multi-column picker over a tree of DictItem: each wheel lists the children of the item
 * chosen in the wheel to its left, and confirming hands back the array of chosen items.
 * Companion.newInstance fills the column count, title, tree and callback through setters, then
 * onActivityCreated builds per-column lists by following each level's first child, preselects
 * those first items and adds one WheelView per column. When a wheel reports a selection, its
 * listener records it and reloads the next column's wheel with that item's children, reset to
 * index 0. Views are found through a per-id cache that is emptied when the view is destroyed.
 */
package com.galravel.insurance.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravel.insurance.ViewIds;
import com.galravel.insurance.module.sign.entry.DictItem;
import com.galravel.insurance.widget.WheelView;
import com.galravel.insurance.widget.dialog.base.BaseDialog;
import com.gmfs.xs.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MultipleWheelPickerDialog extends BaseDialog {

    public static final class Companion {

        private Companion() {
        }

        /**
         * The values live only in fields, not in the arguments Bundle; a null items list becomes
         * an empty list so the column building can call isEmpty on it.
         */
        public final MultipleWheelPickerDialog newInstance(final int column, final String title, final List<DictItem> items, final Function1<? super DictItem[], Unit> onConfirm) {
            final MultipleWheelPickerDialog dialog = new MultipleWheelPickerDialog();
            dialog.setColumnCount(column);
            dialog.setTitle(title);
            dialog.setItems(items == null ? CollectionsKt.emptyList() : items);
            dialog.setOnConfirm(onConfirm);
            return dialog;
        }

    }

    public static final Companion Companion = new Companion();

    /**
     * Number of wheels; defaults to 3 and sizes the three arrays below when onActivityCreated
     * runs.
     */
    private int columnCount = 3;
    /**
     * Indexed by column; an entry stays null for a column whose list was empty, and this array is
     * what the confirm callback receives.
     */
    private DictItem[] selectedItems = new DictItem[0];
    /**
     * Lists currently shown by each column; the wheel listener replaces the entry to the right of
     * the changed column.
     */
    private List<DictItem>[] columnItems = new List[0];
    private WheelView<DictItem>[] wheelViews = new WheelView[0];

    private String title;
    private List<DictItem> items = CollectionsKt.emptyList();
    private Function1<? super DictItem[], Unit> onConfirm;

    @Override
    protected void initViews(final View view) {

    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because onCreateView below inflates the layout itself.
        return 0;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_multiple_wheel_picker, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((TextView)findCachedView(ViewIds.pickerTitle)).setText(title);

        ((TextView)findCachedView(ViewIds.pickerCancel)).setOnClickListener(view -> onCancelClicked(this, view));
        ((TextView)findCachedView(ViewIds.pickerConfirm)).setOnClickListener(view -> onConfirmClicked(this, view));

        // 构造列表
        List<DictItem> list = items;
        // Walks down the first-child chain: with items [A(children [A1(children [A1a])]), B] and 3
        // columns, the columns get [A, B], [A1] and [A1a]. An empty level or a null children list
        // makes every later column an empty list.
        columnItems = new List[columnCount];
        for (int level=0; level<columnCount; level++) {
            columnItems[level] = list;
            list = list.isEmpty() ? null : list.get(0).getChildren();
            if (list == null) {
                list = CollectionsKt.emptyList();
            }
        }

        // 默认选中
        selectedItems = new DictItem[columnCount];
        for (int i=0; i<columnCount; i++) {
            // Preselects the first entry of each column, matching the chain just built; an empty
            // column gets null.
            selectedItems[i] = columnItems[i] == null || columnItems[i].isEmpty() ? null : columnItems[i].get(0);
        }

        // 创建滚轮
        wheelViews = new WheelView[columnCount];
        // Wheels are created left to right, so while one is being set up the wheelViews entries
        // for later columns are still null, which the listener checks for.
        for (int i=0; i<columnCount; i++) {
            wheelViews[i] = createWheel(i);
        }

    }

    /**
     * Adds a wheel with width 0 and weight 1 to the container, so n columns share the row evenly,
     * then loads that column's list and selects index 0.
     */
    private WheelView<DictItem> createWheel(final int column) {
        final WheelView<DictItem> wheelView = new WheelView<>(getContext());
        wheelView.setBackground(new ColorDrawable(Color.BLUE));
        LinearLayout lowerGroup = (LinearLayout)findCachedView(ViewIds.wheelContainer);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lowerGroup.addView(wheelView, lp);

        // 设置滚轮观察者
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener<DictItem>() {
            @Override
            public void onSelected(int selectedIndex, DictItem item) {

                // A null item leaves the selection and the later columns untouched.
                if (item == null) {
                    return;
                }

                // 修改选中项
                selectedItems[column] = item;

                // 更新后一项
                int nextColumn = column + 1;
                // Only the next column is refreshed here; columns further right are not changed by
                // this call.
                if (nextColumn < columnItems.length) {
                    columnItems[nextColumn] = item.getChildren();
                }

                // 更新后一项的滚轮
                if (nextColumn < wheelViews.length) {
                    WheelView<DictItem> nextWheelView = wheelViews[nextColumn];
                    if (nextWheelView != null) {
                        // The next wheel gets the selected item's children and is then reset to
                        // its first entry.
                        nextWheelView.setDatas(item.getChildren());
                    }
                    nextWheelView = wheelViews[nextColumn];
                    if (nextWheelView != null) {
                        nextWheelView.setSeletion(0);
                    }
                }

            }
        });

        // 加载数据
        wheelView.setDatas(column < columnItems.length ? columnItems[column] : CollectionsKt.emptyList());
        wheelView.setSeletion(0);

        return wheelView;
    }

    private static void onCancelClicked(final MultipleWheelPickerDialog dialog, final View view) {
        dialog.dismiss();
    }

    /**
     * Dismisses first, then passes the live selectedItems array itself to the callback when one
     * was set.
     */
    private static void onConfirmClicked(final MultipleWheelPickerDialog dialog, final View view) {
        dialog.dismiss();

        Function1<? super DictItem[], Unit> onConfirm = dialog.onConfirm;
        if (onConfirm != null) {
            onConfirm.invoke(dialog.getSelectedItems());
        }
    }

    public final void setColumnCount(final int columnCount) {
        this.columnCount = columnCount;
    }

    public final WheelView<DictItem>[] getWheelViews() {
        return wheelViews;
    }

    public final void setItems(final List<DictItem> items) {
        this.items = items;
    }

    public final void setOnConfirm(final Function1<? super DictItem[], Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    /**
     * Returns the same array the wheel listeners keep writing into.
     */
    public final DictItem[] getSelectedItems() {
        return selectedItems;
    }

    public final List<DictItem>[] getColumnItems() {
        return columnItems;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Looks the id up in viewCache first and falls back to findViewById on the fragment's root
     * view, storing only non-null results; before the view exists, or for an id not in the layout,
     * it returns null and caches nothing.
     */
    public View findCachedView(int viewId) {
        View cachedView = viewCache.get(viewId);
        if (cachedView == null) {
            View parentView = getView();
            if (parentView != null) {
                cachedView = parentView.findViewById(viewId);
                if (cachedView != null) {
                    viewCache.put(viewId, cachedView);
                    return cachedView;
                }
            }

            return null;
        } else {
            return cachedView;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps views of a destroyed layout from being returned once the
        // view is recreated.
        clearViewCache();
    }
}
