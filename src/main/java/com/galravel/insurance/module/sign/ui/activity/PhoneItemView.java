/*
 * Phone-number form item that reports its text as it changes. The constructor makes the data
 * binding editable, pre-fills the value input with a fixed number and turns off touch focus.
 * afterTextChanged then forwards each change to onValueChanged with the config code and copies the
 * text into the config's value.
 */
package com.galravel.insurance.module.sign.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.galravel.insurance.ViewIds;
import com.galravel.insurance.binding.CaptchaInputBindingBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneItemView extends AbsItemView implements TextWatcher {

    public Map<Integer, View> viewCache2 = new LinkedHashMap<>();

    public PhoneItemView(Context context, ItemConfig itemConfig) {
        super(context, itemConfig);
        CaptchaInputBindingBase dataBinding = getDataBinding();
        if (dataBinding != null) {
            dataBinding.setEditable(true);
        }
        // Both calls below target the same value input, which is looked up once and then served
        // from the cache.
        int viewId = ViewIds.valueInput;

        ((EditText) getCachedView(viewId)).setText("13800000000");
        ((EditText) getCachedView(viewId)).setFocusableInTouchMode(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        Function2<String, String, Unit> onValueChanged = getOnValueChanged();

        if (onValueChanged != null) {
            ItemConfig itemConfig = getItemConfig();
            onValueChanged.invoke(itemConfig == null ? null : itemConfig.getCode(), String.valueOf(s));
        }

        ItemConfig itemConfig = getItemConfig();
        if (itemConfig != null) {
            // Stores the Editable itself rather than a String copy.
            itemConfig.setValue(s);
        }
    }

    @Override
    public View getCachedView(int id) {
        // Finds a child by id once and caches it; misses aren't cached, so they are searched again
        // on the next call.
        Map<Integer, View> viewMap2 = viewCache2;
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
