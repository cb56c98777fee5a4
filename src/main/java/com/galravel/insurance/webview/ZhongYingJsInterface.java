/*
 * Abstract bridge named "AndroidWebView" that declares script-callable home, back and share
 * actions for subclasses to implement; only the share call takes an argument.
 */
package com.galravel.insurance.webview;

import android.webkit.JavascriptInterface;

public abstract class ZhongYingJsInterface implements IJsInterface{

    @Override
    public String getName() {
        return ZHONG_YING_JsInterface;
    }

    @JavascriptInterface
    public abstract void goHome();

    @JavascriptInterface
    public abstract void backToHome();

    @JavascriptInterface
    public abstract void phoneBack();

    @JavascriptInterface
    public abstract void toShare(String params);
}
