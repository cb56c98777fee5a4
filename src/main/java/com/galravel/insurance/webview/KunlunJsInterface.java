/*
 * Abstract page bridge named "mobile_obj" that exposes a share call and a PDF-opening call to page
 * scripts.
 */
package com.galravel.insurance.webview;

import android.webkit.JavascriptInterface;

public abstract class KunlunJsInterface implements IJsInterface{
    @Override
    public String getName() {
        return KUN_LUN_JsInterface;
    }

    /**
     * The body is empty, so a page calling KunLunShare gets no effect unless a subclass overrides
     * it.
     */
    @JavascriptInterface
    public void KunLunShare(String argument) {

    }
    @JavascriptInterface
    public abstract void openPDFDoc(String url);

}
