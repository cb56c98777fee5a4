package com.galravel.insurance.webview.bridge.impl;

import android.content.Context;

import f.a.a.a.d.b.c_2;

import com.galravel.insurance.webview.bridge.WebViewHost;

public final class WebViewHostImpl implements WebViewHost{
    @Override
    public void b(Context context) {

    }
    private f.a.a.a.d.a webView;

    public f.a.a.a.d.a getWebView() {
        return webView;
    }

    public void setWebView(f.a.a.a.d.a webView) {
        this.webView = webView;
    }



    @Override
    public boolean loadPage(Context context, c_2 callback) {
        // The stored web view is used at most once. After a successful load the field is null, so
        // later calls return false.
        return WebViewHostHelper.delegateLoad(this,context,callback);

    }
}
