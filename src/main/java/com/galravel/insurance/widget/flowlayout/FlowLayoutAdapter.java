/*
 * Supplies a FlowLayout with a list of items and builds one view per item; the list is kept by
 * reference, not copied.
 */
package com.galravel.insurance.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * FlowLayout 的数据与子视图：每一项由 getView 生成
 */
public abstract class FlowLayoutAdapter<T> {

    private final List<T> items;

    public FlowLayoutAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public abstract View getView(T item, int index);
}
