/*
 * Passes a WebView's browser-side events to optional delegates that are set after construction.
 * Geolocation prompts, full-screen custom views and file choosers each go to their own delegate,
 * and page progress is pushed straight into a ZAWebView. When a delegate is null, each event
 * either falls back to the WebChromeClient default or is dropped, depending on the callback. The
 * openFileChooser overloads chain down to the three-argument form, so one listener serves both the
 * Uri-array and the single-Uri picking paths. Each event reads its field when it fires, so a
 * setter takes effect for later events.
 */
package com.galravel.insurance.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.video.WebChromeVideoCallback;

import com.minofen.appbasemodule.utils.LogUtils;

public class ZAWebChromeClient extends WebChromeClient {

    /**
     * The implementer owns the callback and must answer it, since this class never does.
     */
    public interface IGeolocationPermissionDelegate {
        void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);
    }

    private static final String TAG = "ZAWebChromeClient";
    /**
     * When null, custom-view events get only the superclass calls below; the orientation overload
     * does nothing at all.
     */
    private WebChromeVideoCallback videoDelegate;
    private IGeolocationPermissionDelegate geolocationPermissionDelegate;
    /**
     * When null, the Uri-array chooser falls back to the default and the single-Uri chooser does
     * nothing.
     */
    private OnShowFileChooserListener onShowFileChooserListener;
    Activity activity;

    public ZAWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Script is switched on and the named bridge object is removed on the passed view before
        // the default decides the result. The default returns false, so no new window is created.
        view.getSettings().setJavaScriptEnabled(true);
        view.removeJavascriptInterface("searchBoxJavaBridge_");
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
        LogUtils.info(TAG, "onGeolocationPermissionsHidePrompt");
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        LogUtils.info(TAG, "onGeolocationPermissionsShowPrompt\torigin = " + origin + "\tcallback = " + callback);
        // Without a delegate, the callback is not invoked here and the location request gets no
        // decision.
        if (null != geolocationPermissionDelegate) {
            geolocationPermissionDelegate.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // The default hide handling runs first, then the delegate is told.
        if (null != videoDelegate) {
            videoDelegate.onHideCustomView();
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @TargetApi(21)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // This only logs after the default handling, which denies the request; no delegate is
        // consulted.
        super.onPermissionRequest(request);
        LogUtils.info(TAG, "onPermissionRequest");
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The superclass is not called. Progress reaches the view only when it is a ZAWebView: a
        // value of 40 becomes updateLoadingProgress(40), and any other WebView ignores it.
        Log.d("phoenix", "WebView -- onProgressChanged = " + newProgress);
        if (view instanceof ZAWebView) {
            ((ZAWebView) view).updateLoadingProgress(newProgress);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // This overload runs the default first and then passes orientation 0 to the delegate,
        // because no requested orientation is supplied here.
        super.onShowCustomView(view, callback);
        if (null != videoDelegate) {
            videoDelegate.onShowCustomView(view, 0, callback);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Log.d("webview", "onShowFileChooser");

        // The default returns false, so WebView does not expect filePathCallback to be called when
        // no listener is set.
        if (null == onShowFileChooserListener) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        // A true result commits the listener to calling filePathCallback later, with null if the
        // user cancels.
        return onShowFileChooserListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Without a listener, uploadFile is never invoked.
        if (null != onShowFileChooserListener) {
            onShowFileChooserListener.onOpenFileChooser(uploadFile, acceptType, capture);
        }
    }

    public void setGeolocationPermissionDelegate(IGeolocationPermissionDelegate geolocationPermissionDelegate) {
        this.geolocationPermissionDelegate = geolocationPermissionDelegate;
    }

    public void setOnShowFileChooserListener(OnShowFileChooserListener listener) {
        this.onShowFileChooserListener = listener;
    }

    public void setVideoDelegate(WebChromeVideoCallback callback) {
        videoDelegate = callback;
    }

    /**
     * Logs, then forwards to the three-argument form with a null capture value.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        Log.d("webview", "openFileChooser\tacceptType = " + acceptType);
        openFileChooser(valueCallback, acceptType, null);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // Unlike the two-argument overload, the superclass is not called here, so with no delegate
        // this client does not show the custom view.
        if (null != videoDelegate) {
            videoDelegate.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        Log.d("ZAWebChromeClient", "openFileChooser");
        openFileChooser(valueCallback, "*/*");
    }

    /**
     * Implementers handle both picker styles: the Uri-array callback from onShowFileChooser and
     * the single-Uri callback reached through the openFileChooser chain.
     */
    public interface OnShowFileChooserListener {
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void onOpenFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);
    }
}
