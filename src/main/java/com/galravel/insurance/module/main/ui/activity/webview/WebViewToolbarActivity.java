/*
 * Shows the toolbar web view layout, requests hardware acceleration for its window, and looks up
 * the ZAWebView it contains.
 */
package com.galravel.insurance.module.main.ui.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.galravel.insurance.webview.ZAWebView;
import com.gmfs.xs.R;

public class WebViewToolbarActivity extends Activity {

    private static final String TAG = WebViewToolbarActivity.class.getSimpleName();
    private ZAWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_web_view_tool_bar);
        Log.i(TAG, "onCreate~");
        try {
            // The SDK string is parsed here. A parse or window failure is only printed, and the
            // screen still loads without the flag.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The view with this id must be a ZAWebView, otherwise the cast throws ClassCastException.
        webView = (ZAWebView) findViewById(R.id.webview_tool_bar);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
