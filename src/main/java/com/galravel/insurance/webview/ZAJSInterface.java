/*
 * Abstract bridge named "AppJSInterface" that lists the actions a page may trigger: opening
 * documents, downloading and previewing images and video, sharing, navigating, copying to the
 * clipboard, reading cookies, picking photos, logging out and closing the view. Every
 * script-callable method takes exactly one String and returns void, so implementations parse their
 * own input and report results back by some other route than a return value.
 */
package com.galravel.insurance.webview;

import android.webkit.JavascriptInterface;

public abstract class ZAJSInterface implements IJsInterface {

    @Override
    public String getName() {
        return ZA_JsInterface;
    }

    @JavascriptInterface
    public abstract void openPDFDoc(String path);

    @JavascriptInterface
    public abstract void downloadImg(String url);

    @JavascriptInterface
    public abstract void downloadImgs(String url);

    @JavascriptInterface
    public abstract void shareWXForMoments(String shareDto);

    @JavascriptInterface
    public abstract void shareWXForFriend(String shareDto);

    @JavascriptInterface
    public abstract void openWebView(String url);

    @JavascriptInterface
    public abstract void logout(String v);

    @JavascriptInterface
    public abstract void jumpProduct(String productAPIDto);

    @JavascriptInterface
    public abstract void jumpSignResult(String retCode);

    @JavascriptInterface
    public abstract void configWXShare(String shareDto);

    @JavascriptInterface
    public abstract void previewImgs(String params);

    @JavascriptInterface
    public abstract void copyToClipboard(String text);

    @JavascriptInterface
    public abstract void shareWXWorkForLink(String shareDto);

    /**
     * The level arrives as text, so an implementation must parse it and decide what a non-numeric
     * value means.
     */
    @JavascriptInterface
    public abstract void goback(String level);

    @JavascriptInterface
    public abstract void openNewWebForShare(String url);

    @JavascriptInterface
    public abstract void importCustomers(String jsonString);

    @JavascriptInterface
    public abstract void closeWebview(String params);

    @JavascriptInterface
    public abstract void showNavShadow(String params);

    /**
     * With a void return, the cookies for the domain cannot be handed back through this call.
     */
    @JavascriptInterface
    public abstract void getCookies(String domain);

    @JavascriptInterface
    public abstract void openWebViewForResult(String url);

    @JavascriptInterface
    public abstract void previewVideo(String url);

    /**
     * The count is a String as well, so it needs the same parsing and bad-input handling as
     * goback.
     */
    @JavascriptInterface
    public abstract void choosePhoto(String count);

    @JavascriptInterface
    public abstract void downloadVideo(String json);

    @JavascriptInterface
    public abstract void openWeiXin(String shareDto);
}
