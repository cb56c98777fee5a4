/*
 * Holds the three view references of the web view layout for WebViewBinding, which supplies them
 * through the protected constructor. It declares no variables, so no view here is rebound.
 */
package com.galravel.insurance.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.webview.ZAWebView;

public abstract class WebViewBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RelativeLayout rlToolBar;
    @NonNull
    public final ZAWebView webviewToolBar;

    protected WebViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivBack
            , RelativeLayout rlToolBar
            , ZAWebView webviewToolBar
    ) {
        // Receives views in the order ivBack, rlToolBar, webviewToolBar; WebViewBinding passes
        // slots 2, 1 and 3.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.rlToolBar = rlToolBar;
        this.webviewToolBar = webviewToolBar;
    }

}
