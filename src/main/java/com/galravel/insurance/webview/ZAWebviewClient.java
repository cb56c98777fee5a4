package com.galravel.insurance.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;

import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.Message;
import com.minofen.appbasemodule.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;

public class ZAWebviewClient extends WebViewClient {

    private static final String TAG = ZAWebviewClient.class.getSimpleName();
    String hostUrl = "";
    private boolean isImageType(String mimeType) {
        mimeType = mimeType.toLowerCase();
        return mimeType.equals("png") || mimeType.equals("jpg") || mimeType.equals("jpeg") || mimeType.equals("gif");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.debug("webtrace", "on page finished = " + SystemClock.elapsedRealtime());
        super.onPageFinished(view, url);
        // The bridge script is loaded on every page finish, so startup messages below are
        // dispatched only once it is present.
        BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");

        // This cast throws ClassCastException if the client is set on a WebView other than a
        // ZAWebView.
        ZAWebView webView = (ZAWebView) view;
        if (null != webView.getStartupMessage()) {
            // Startup messages go out in list order; clearing the list afterwards stops a later
            // page finish from sending them twice.
            for (final Message m : webView.getStartupMessage()) {
                webView.dispatchMessage(m);
            }
            webView.setStartupMessage(null);
        }

    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtils.debug("webtrace", "onPageStarted = " + SystemClock.elapsedRealtime());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log.e("phoenix_web", "页面加载ssl onReceivedSslError = " + error.toString());
        // The default handling cancels the load, so a page with a certificate error stops after
        // this log.
        super.onReceivedSslError(view, handler, error);
    }

    public void reloadUrl(final ZAWebView webview, final String failUrl) {
        // Posting to the main looper lets callers on other threads trigger the reload, because
        // WebView must be driven from the UI thread. A null failUrl makes the posted task do
        // nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null != failUrl) {
                    webview.loadUrl(failUrl);
                }
            }
        });
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return handleLoadResource(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.e("BridgeWebViewClient_TAG", "shouldOverrideUrlLoadingBellow24:" + url);
        // The bridge checks use the decoded URL, while the scheme checks below use the raw one. If
        // decoding fails, for example on a stray "%zz", decodedUrl keeps the raw text.
        String ECODE = "UTF-8";
        String decodedUrl = url;
        try {
            decodedUrl = URLDecoder.decode(url, ECODE);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodedUrl.startsWith("yy://return/")) { // 如果是返回数据
            ((ZAWebView) webView).handlerReturnData(decodedUrl);
            return true;
        } else if (decodedUrl.startsWith("yy://")) {
            ((ZAWebView) webView).flushMessageQueue();
            return true;
        } else {
            Log.i(TAG, "shouldOverrideUrlLoading\turl = " + url);
            // Each outside-scheme branch returns true even when no app can take the intent, so the
            // WebView never tries to load the scheme itself.
            if (url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    webView.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No dialer application available.
                }
                return true;
            }
            if(url.startsWith("weixin:") || url.startsWith("alipays:") || url.startsWith("sms:")){
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    webView.getContext().startActivity(intent);
                }catch (ActivityNotFoundException e){

                }
                return true;
            }
            if (url.startsWith("mailto:")) {
                try {
                    // ACTION_SENDTO with mailto data lets only mail apps respond.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(url));
                    webView.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No preferred email application set.
                }
                return true;
            }

            // Every query parameter is copied as a string into a bundle and sent, with the full
            // URL, to the identity route; for example, ?a=1&b=2 gives a=1 and b=2. If a name
            // repeats, getQueryParameter keeps only its first value.
            if (url.startsWith("https://www.zetech.com/faceAuth")) {
                Uri uri = Uri.parse(url);
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                Bundle bundle = new Bundle();
                for (String parameterName : queryParameterNames) {
                    String parameterValue = uri.getQueryParameter(parameterName);
                    bundle.putString(parameterName, parameterValue);
                }

                // NEW_TASK is set because the start goes through the WebView's context, which may
                // not be an activity. greenChannel skips the router's interceptors.
                ARouter.getInstance().build("/sign/identity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .withString("url", url)
                        .withBundle("data", bundle)
                        .greenChannel().navigation(webView.getContext());
                return true;
            }

            // Loading here and returning true keeps every remaining link inside this WebView
            // rather than handing it to a browser.
            webView.loadUrl(url);

        }
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        String url = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            url = request.getUrl().toString();
        }
        return handleLoadResource(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        try {
            Log.e("BridgeWebViewClient_TAG", "shouldOverrideUrlLoadingAbove24:" + request.getUrl().toString());
            // Below API 24, this overload skips the bridge checks and uses the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String url = request.getUrl().toString();
                String ECODE = "UTF-8";
                try {
                    // Only UnsupportedEncodingException is caught here. A malformed escape throws
                    // IllegalArgumentException, which reaches the outer catch and falls back to
                    // the default.
                    url = URLDecoder.decode(url, ECODE);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (url.startsWith("yy://return/")) { // 如果是返回数据
                    ((ZAWebView) webView).handlerReturnData(url);
                    return true;
                } else if (url.startsWith("yy://")) {
                    ((ZAWebView) webView).flushMessageQueue();
                    return true;
                } else {
                    // The default implementation forwards to the string overload above, so outside
                    // schemes and in-place loading are handled there.
                    return super.shouldOverrideUrlLoading(webView, request);
                }
            }
        } catch (Exception e) {
            // Any failure, such as the ZAWebView cast, falls back to the default handling.
            e.printStackTrace();
            return super.shouldOverrideUrlLoading(webView, request);
        }
        return super.shouldOverrideUrlLoading(webView, request);
    }

    /**
     * Returning null tells the WebView to fetch the resource itself, so both interception
     * overrides leave every request unchanged.
     */
    private WebResourceResponse handleLoadResource(WebView webView, String url) {
        WebResourceResponse result = null;
        return result;
    }
}
