/*
 * Declares the five views and four variables that SignApplyBinding fills and reads. The views are
 * final and set once in the protected constructor; the variables are protected fields written by
 * the subclass setters. Only pageConfig and tipText feed the view updates in
 * SignApplyBinding.executeBindings; resources and requestBody are stored there but not read.
 */
package com.galravel.insurance.binding;

import android.content.res.Resources;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.sign.entry.PageConfig;
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody;
import com.galravel.insurance.module.sign.ui.activity.ItemConfigLayout;

public abstract class SignApplyBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final Button button;
    @NonNull
    public final TextView spannableTextView;
    @NonNull
    public final TextView tipTextView;
    /**
     * Receives the config's item list through setItemConfigs whenever the config changes or all
     * bindings are invalidated.
     */
    @NonNull
    public final ItemConfigLayout itemConfigLayout;
    @NonNull
    public final CheckBox readCheck;
    // variables
    @Nullable
    protected Resources resources;
    @Nullable
    protected PageConfig pageConfig;
    @Nullable
    protected Spannable tipText;
    @Nullable
    protected SignApplyInfoRequestBody requestBody;

    /**
     * Views are assigned in parameter order, so callers must pass button first and readCheck last.
     */
    protected SignApplyBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , Button button
            , TextView spannableTextView
            , TextView tipTextView
            , ItemConfigLayout itemConfigLayout
            , CheckBox readCheck
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.spannableTextView = spannableTextView;
        this.tipTextView = tipTextView;
        this.itemConfigLayout = itemConfigLayout;
        this.readCheck = readCheck;
    }

}
