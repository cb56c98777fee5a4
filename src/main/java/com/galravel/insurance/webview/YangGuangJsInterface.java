/*
 * Abstract bridge named "Native" that declares script-callable camera, multi-photo, capture and
 * share entry points for subclasses to implement.
 */
package com.galravel.insurance.webview;

import android.webkit.JavascriptInterface;

public abstract class YangGuangJsInterface implements IJsInterface {

    @Override
    public String getName() {
        return YANG_GUANG_JsInterface;
    }

    /**
     * Both takePhoto overloads carry the annotation, since only annotated methods are reachable
     * from page scripts.
     */
    @JavascriptInterface
    public abstract void takePhoto(int type, int width, int height);


    @JavascriptInterface
    public abstract void takePhoto(int type, int width, int height, boolean needSibling);


    @JavascriptInterface
    public abstract void takeMultiPhoto(int count);

    /**
     * 顶层，开启拍照截图上传
     */
    @JavascriptInterface
    public abstract void startCapture();

    /**
     * 分享
     */
    @JavascriptInterface
    public abstract void recommendationShareClicked(String params);
}
