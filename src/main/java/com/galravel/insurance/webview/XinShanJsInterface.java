/*
 * Abstract bridge exposed as "xsNative" whose one script-callable method, opening a path,
 * subclasses must supply.
 */
package com.galravel.insurance.webview;

import android.webkit.JavascriptInterface;

public abstract class XinShanJsInterface implements IJsInterface{

    @Override
    public String getName() {
        return XIN_SHAN_JsInterface;
    }

    @JavascriptInterface
    public abstract void openHtejApp(String path);
}
