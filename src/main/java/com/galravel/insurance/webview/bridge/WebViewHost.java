package com.galravel.insurance.webview.bridge;

import android.content.Context;

import f.a.a.a.d.b.c_2;
import f.a.a.a.d.f.d_2;

/**
 * Implementations hold at most one web view reference, and the load helper clears it after it is
 * used.
 */
public interface WebViewHost extends d_2 {
    public f.a.a.a.d.a getWebView();
    public void setWebView(f.a.a.a.d.a webview);

    boolean loadPage(Context context, c_2 callback);

    final class WebViewHostHelper{
        public static boolean delegateLoad(WebViewHost host, Context context, c_2 callback){
            f.a.a.a.d.a webview = host.getWebView();
            if(webview == null){
                return false;
            }
            webview.E(null);
            webview.C(context, callback);
            // Because the reference is cleared, a second load returns false until setWebView is
            // called again.
            host.setWebView(null);
            return true;
        }
    }
}
