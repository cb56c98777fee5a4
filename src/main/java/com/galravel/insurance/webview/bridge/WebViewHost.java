/*
 * ARouter provider holding one pending Postcard that loadPage can open. The nested helper returns
 * false when none is stored. Otherwise it clears the card's tag, navigates with the given context
 * and callback, then stores null, so a second call returns false.
 */
package com.galravel.insurance.webview.bridge;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.IProvider;

public interface WebViewHost extends IProvider {
    public Postcard getWebView();
    public void setWebView(Postcard webview);

    boolean loadPage(Context context, NavigationCallback callback);

    final class WebViewHostHelper{
        public static boolean delegateLoad(WebViewHost host, Context context, NavigationCallback callback){
            Postcard webview = host.getWebView();
            if(webview == null){
                return false;
            }
            webview.setTag(null);
            webview.navigation(context, callback);
            host.setWebView(null);
            return true;
        }
    }
}
