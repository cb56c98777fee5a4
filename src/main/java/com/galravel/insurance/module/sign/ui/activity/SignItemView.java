/*
 * Form row that edits one ItemConfig through an EditText. The constructor makes the data binding
 * editable and registers the view as its own TextWatcher. After each edit, the text is reported
 * through the onValueChanged callback and then stored on the config. getCachedView memoizes
 * findViewById lookups per id.
 */
package com.galravel.insurance.module.sign.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.galravel.insurance.ViewIds;
import com.galravel.insurance.binding.CaptchaInputBindingBase;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public class SignItemView extends AbsItemView implements TextWatcher {
    /**
     * Id-to-view cache that getCachedView fills lazily, and only successful lookups are stored in
     * it.
     */
    public Map<Integer, View> viewCache;

    public SignItemView(Context context, ItemConfig itemConfig) {
        super(context, itemConfig);
        Intrinsics.checkNotNullParameter(itemConfig, "itemConfig");
        viewCache = new LinkedHashMap<>();
        CaptchaInputBindingBase dataBinding = getDataBinding();
        if (dataBinding != null) {
            dataBinding.setEditable(true);
        }
        ((EditText) getCachedView(ViewIds.valueInput)).addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Function2<String, String, Unit> onValueChanged = getOnValueChanged();
        if (onValueChanged != null) {
            ItemConfig itemConfig = getItemConfig();
            // The callback runs before setValue, so a listener that reads the config here still
            // sees the previous value. The key passed is null when no config is attached.
            onValueChanged.invoke(itemConfig == null ? null : itemConfig.getKey(), String.valueOf(s));
        }
        ItemConfig itemConfig = getItemConfig();
        if (itemConfig != null) {
            itemConfig.setValue(s);
        }
    }

    @Override
    public View getCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        // A missing view is not cached, so later calls for the same id search the view hierarchy
        // again.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }
}
