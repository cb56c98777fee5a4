/*
 * build() hands the gathered colours, spacing and listener to a new picker; colours never set stay
 * 0, transparent, unlike the library's own defaults.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Stand-in for Android-PickerView's OptionsPickerBuilder (the library is not on a Maven
 * registry): collects the picker's colours and its listener, and builds the picker.
 */
public class OptionsPickerBuilder {

    final Context context;
    final OnOptionsSelectListener listener;
    int titleBgColor;
    int cancelColor;
    int submitColor;
    float lineSpacingMultiplier = 1f;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, titleBgColor, cancelColor, submitColor, lineSpacingMultiplier);
    }
}
