/*
 * Keeps the pending Postcard in a single field and hands loadPage to
 * WebViewHostHelper.delegateLoad, which navigates the card and then resets this field to null
 * through setWebView. init does nothing.
 */
package com.galravel.insurance.webview.bridge.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import com.galravel.insurance.webview.bridge.WebViewHost;

public final class WebViewHostImpl implements WebViewHost{
    @Override
    public void init(Context context) {

    }
    private Postcard webView;

    public Postcard getWebView() {
        return webView;
    }

    public void setWebView(Postcard webView) {
        this.webView = webView;
    }



    @Override
    public boolean loadPage(Context context, NavigationCallback callback) {
        return WebViewHostHelper.delegateLoad(this,context,callback);

    }
}
