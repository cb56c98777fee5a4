/*
 * Holds the certification layout's view references and its two bindable variables for
 * CertificationBinding, which fills every field through the protected constructor. The ten views
 * are final and set once. pageConfig and tipText are written by the subclass's setters and read
 * during its rebinds.
 */
package com.galravel.insurance.binding;

import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.sign.entry.PageConfig;

public abstract class CertificationBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final TextView spannableTextView;
    @NonNull
    public final Button button;
    @NonNull
    public final EditText certTextView;
    @NonNull
    public final EditText certTypeView;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView tipTextView;
    @NonNull
    public final EditText nameTextView;
    @NonNull
    public final CheckBox readCheck;
    @NonNull
    public final View readCheckWrap;
    @NonNull
    public final TextView text1;
    // variables
    @Nullable
    protected PageConfig pageConfig;
    @Nullable
    protected Spannable tipText;

    protected CertificationBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , TextView spannableTextView
            , Button button
            , EditText certTextView
            , EditText certTypeView
            , TextView labelText
            , TextView tipTextView
            , EditText nameTextView
            , CheckBox readCheck
            , View readCheckWrap
            , TextView text1
    ) {
        // CertificationBinding passes 0 as the local field count, so no observable fields are
        // registered with the base class.
        super(_bindingComponent, _root, _localFieldCount);
        this.spannableTextView = spannableTextView;
        this.button = button;
        this.certTextView = certTextView;
        this.certTypeView = certTypeView;
        this.labelText = labelText;
        this.tipTextView = tipTextView;
        this.nameTextView = nameTextView;
        this.readCheck = readCheck;
        this.readCheckWrap = readCheckWrap;
        this.text1 = text1;
    }

}
