/*
 * Connects a web face-verification page to Android permissions. The page's camera permission
 * requests and file-chooser requests are stored, and the hosting activity is asked for
 * permissions. The activity's permission callbacks then grant the stored request, or hand the
 * stored chooser to FileChooserHelper. The stored request and callback are state shared between
 * the WebView callbacks and the grant callbacks. A grant only acts if a matching request arrived
 * first, and it clears that request afterwards, so a repeated grant does nothing.
 */
package com.galravel.insurance.util;

import android.net.Uri;
import android.os.Build;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * H5 刷脸的 WebChromeClient：刷脸页要相机（录像时加录音）权限，权限经
 * {@link WBH5FaceVerifySDKActivity} 申请，结果回到 onCameraPermissionGranted / onCameraAndRecordPermissionGranted。
 * 录像由 {@link FileChooserHelper} 启动并把结果交回页面。
 */
public class BaseChromeClient extends WebChromeClient {

    private static final String FACE_VERIFY_HOST = "https://ida.webank.com/";

    private final WBH5FaceVerifySDKActivity activity;
    private PermissionRequest permissionRequest;
    private WebView webView;
    private ValueCallback<Uri[]> filePathCallback;
    private FileChooserParams fileChooserParams;

    public BaseChromeClient(WBH5FaceVerifySDKActivity activity) {
        this.activity = activity;
    }

    /** 刷脸页用 getUserMedia / 文件选择录像，需 Android 5.0 以上。 */
    public static boolean isFaceVerifySupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Matches when the first accepted type is the verification video type, or when the page's
     * current URL is on the verification host. An empty accept-type list falls through to the URL
     * test.
     */
    protected boolean isFaceVerifyFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        String[] types = params.getAcceptTypes();
        return (types.length > 0 && "video/webank".equals(types[0]))
                || (webView.getUrl() != null && webView.getUrl().startsWith(FACE_VERIFY_HOST));
    }

    protected boolean isFaceVerifyPermissionRequest(PermissionRequest request) {
        return request.getOrigin() != null && request.getOrigin().toString().startsWith(FACE_VERIFY_HOST);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // Returning true tells the WebView that the callback will be answered later. Here it is
        // answered only after the activity reports camera and record permission.
        this.webView = webView;
        this.filePathCallback = callback;
        this.fileChooserParams = params;
        activity.requestCameraAndSomePermissions(true);
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // A newer request replaces one that is still waiting, so only the latest request is
        // granted.
        permissionRequest = request;
        activity.requestCameraPermission();
    }

    public void onCameraPermissionGranted() {
        if (permissionRequest != null) {
            permissionRequest.grant(permissionRequest.getResources());
            permissionRequest = null;
        }
    }

    /**
     * When isRecordVideo is false, or no chooser is stored, this falls back to granting any
     * pending camera request.
     */
    public void onCameraAndRecordPermissionGranted(boolean isRecordVideo) {
        if (isRecordVideo && filePathCallback != null) {
            FileChooserHelper.getInstance().onShowFileChooser(webView, filePathCallback, activity, fileChooserParams);
            filePathCallback = null;
        } else {
            onCameraPermissionGranted();
        }
    }
}
