/*
 * Routes a WebView page's file-chooser request to the device video camera and hands the recorded
 * clip's URI back to the page. onShowFileChooser stores the page's callback and starts capture
 * with request code 17. The hosting activity must then pass its onActivityResult here, which
 * delivers the result to whichever stored callback is set and clears it. A single shared instance
 * keeps the pending callbacks between those two calls.
 */
package com.galravel.insurance.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * web与h5处理文件选择、视频帮助类
 */
public class FileChooserHelper {
    /**
     * Lazily created under the class lock in getInstance, so every caller shares the same pending
     * callbacks.
     */
    private static FileChooserHelper instance;

    private ValueCallback<Uri> uriCallback;
    private ValueCallback<Uri[]> uriArrayCallback;

    private FileChooserHelper() {

    }

    public static synchronized FileChooserHelper getInstance() {
        if (instance == null) {
            instance = new FileChooserHelper();
        }
        return instance;
    }

    private void startVideoCapture(final Activity activity) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            // Request code 17 is the value onActivityResult checks for, so changing one means
            // changing both.
            activity.startActivityForResult(intent, 17);
        } catch (Exception e) {
            e.printStackTrace();
            // If the camera cannot be started, answering null releases the page's pending chooser
            // and clearing stops a later result from reaching it.
            if (uriArrayCallback != null) {
                uriArrayCallback.onReceiveValue(null);
                setUriArrayCallback(null);
            }
        }
    }

    private void setUriArrayCallback(ValueCallback<Uri[]> callback) {
        this.uriArrayCallback = callback;
    }

    private void setUriCallback(ValueCallback<Uri> callback) {
        this.uriCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 17) {
            // Request 17 is still reported as handled when nothing is waiting for it.
            if (uriCallback == null && uriArrayCallback == null) {
                return true;
            }
            // A cancelled capture or missing data gives null, which is passed on as null rather
            // than an empty array; one URI becomes a one-element array.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            Uri[] results = result == null ? null : new Uri[]{result};
            if (uriArrayCallback != null) {
                uriArrayCallback.onReceiveValue(results);
                setUriArrayCallback(null);
            } else {
                uriCallback.onReceiveValue(result);
                setUriCallback(null);
            }
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, Activity activity, WebChromeClient.FileChooserParams params) {
        // Only the first accepted type is checked; returning false leaves the request to the
        // caller.
        if ("video/webank".equals(params.getAcceptTypes()[0]) || webView.getUrl().startsWith("https://ida.webank.com/")) {
            setUriArrayCallback(callback);
            startVideoCapture(activity);
            return true;
        }
        return false;
    }
}
