/*
 * Form item that lets the user pick a multi-level dictionary path from a wheel dialog and reports
 * the picked codes. buildDictDialog gives the picker a callback that stores the picked DictItem
 * array, writes the joined names into the data binding's text and then fires onValueChanged.
 * getValue later maps each configured field name to the code at the same depth of that stored
 * array. Views are looked up through getCachedView, which fills an id-to-view map on first use.
 */
package com.galravel.insurance.module.sign.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.galravel.insurance.ViewIds;
import com.galravel.insurance.binding.CaptchaInputBindingBase;
import com.galravel.insurance.module.sign.entry.DictItem;
import com.galravel.insurance.widget.dialog.MultipleWheelPickerDialog;
import com.galravel.insurance.widget.dialog.base.BaseDialog;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AddressItemView extends SelectItemView {

    /**
     * Id-to-view cache filled lazily by getCachedView; it is public and non-final, so the null
     * guard there can rebuild it.
     */
    public Map<Integer, View> viewCache5 = new LinkedHashMap<>();

    /**
     * Items picked in the last dialog pick, one per level; null until the first pick, so getValue
     * then yields a null code for every field.
     */
    private DictItem[] selectedItems;

    public AddressItemView(Context context, ItemConfig itemConfig) {
        super(context, itemConfig);
        ((EditText) getCachedView(ViewIds.valueInput)).setFocusableInTouchMode(false);
    }

    public final DictItem[] getSelect() {
        return this.selectedItems;
    }

    @Override
    public Map<String, String> getValue() {
        // Builds an ordered map with one entry per configured field, in field order; a field whose
        // index is past the end of the selection, or whose slot is null, maps to a null code.
        // Example: fields {a, b, c} with a two-item selection give a→first code, b→second code,
        // c→null. A null config or null fields give an empty map.
        Map<String, String> map = new LinkedHashMap<>();
        ItemConfig itemConfig = getItemConfig();
        if (itemConfig != null) {
            String[] fields = itemConfig.getFields();
            if (fields != null) {
                int length = fields.length;
                for (int index = 0; index < length; index += 1) {
                    int fIndex2 = index;
                    String key = fields[fIndex2];
                    DictItem[] select = getSelect();
                    int length2 = select == null ? 0 : select.length;
                    String code = null;
                    if (length2 > fIndex2) {
                        DictItem[] select2 = getSelect();
                        if (select2 != null) {
                            DictItem selectItem = select2[fIndex2];
                            if (selectItem != null) {
                                code = selectItem.getCode();
                            }
                        }
                    }

                    map.put(key, code);
                }
            }
        }

        return map;
    }

    @Override
    public BaseDialog buildDictDialog(List<DictItem> items) {
        MultipleWheelPickerDialog.Companion companion = MultipleWheelPickerDialog.Companion;
        ItemConfig itemConfig = getItemConfig();
        class DictPickedCallback extends Lambda<Unit> implements Function1<DictItem[], Unit> {
            public final void onItemsPicked(DictItem[] it) {
                // Stores the selection first, so a listener reached through onValueChanged below
                // already sees the new codes via getValue.
                setSelect(it);
                CaptchaInputBindingBase dataBinding = getDataBinding();
                if (dataBinding != null) {
                    Iterable names = ArraysKt.asIterable(it);
                    ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(names, 10));
                    Iterator<Object> iterator = names.iterator();
                    while (iterator.hasNext()) {
                        DictItem item = (DictItem) iterator.next();
                        arrayList.add(item.getName());
                    }

                    List<String> names2 = arrayList;
                    Iterator<String> it2 = names2.iterator();
                    // Throws when the picker delivers an empty array, since there is no name to
                    // start the join from.
                    if ((!it2.hasNext())) {
                        throw new UnsupportedOperationException("Empty collection can't be reduced.");
                    } else {
                        // Join the picked names, skipping a name equal to the text built so far
                        Object lastItem = it2.next();
                        // Example: names Beijing, Beijing, Haidian give Beijing, then Beijing
                        // again (equal to the text so far, so not doubled), then BeijingHaidian.
                        while (it2.hasNext()) {
                            String currentItem = it2.next();
                            String lastString = (String) lastItem;
                            if (!Intrinsics.areEqual(lastString, currentItem)) {
                                lastItem = Intrinsics.stringPlus(lastString, currentItem);
                            } else {
                                lastItem = currentItem;
                            }
                        }

                        dataBinding.setText((String) lastItem);
                    }
                }

                Function2<String, String, Unit> onValueChanged = getOnValueChanged();
                if (onValueChanged != null) {
                    ItemConfig itemConfig = AddressItemView.this.getItemConfig();
                    String configCode = itemConfig == null ? null : itemConfig.getCode();
                    CaptchaInputBindingBase dataBinding2 = getDataBinding();
                    // Reports the item's config code with the text now shown, or null text when
                    // there is no data binding.
                    onValueChanged.invoke(
                            configCode, dataBinding2 == null ? null : dataBinding2.getText());
                }
            }

            @Override
            public Unit invoke(DictItem[] input) {
                onItemsPicked(input);
                return Unit.INSTANCE;
            }

            DictPickedCallback() {
                super(1);
            }
        }

        // Opens a picker titled with a fixed prefix followed by the item's label, and wires the
        // callback above to the picked items.
        return companion.newInstance(
                3, "请选择" + (itemConfig == null ? null : itemConfig.getLabel()), items, new DictPickedCallback());
    }

    public final void setSelect(DictItem[] dictItems) {
        this.selectedItems = dictItems;
    }

    /**
     * Returns the child with the given id, looking it up with findViewById the first time and
     * caching hits; misses aren't cached, so a later call searches again.
     */
    @Override
    public View getCachedView(int id) {
        // SelectItemView's constructor looks its input up before this class's fields are set
        if (viewCache5 == null) {
            viewCache5 = new LinkedHashMap<>();
        }
        Map<Integer, View> viewMap2 = viewCache5;
        View childMap2 = viewMap2.get(id);
        if (childMap2 == null) {
            childMap2 = findViewById(id);
            if (childMap2 != null) {
                viewMap2.put(id, childMap2);
            } else {
                childMap2 = null;
            }
        }

        return childMap2;
    }
}
