/*
 * Shows a web page's full-screen video in a black holder added on top of the window's decor view,
 * then removes it on hide. holder doubles as the shown/hidden flag. onShowCustomView saves the
 * page's callback and the activity's previous orientation, and onHideCustomView uses both, so a
 * hide with nothing shown does nothing.
 */
package com.webvideo.fullscreen.chrome.support;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import app.video.WebChromeVideoCallback;

/**
 * Shows a web page's video full screen: the WebView's custom view goes on a black layer over the
 * activity's content, in the orientation the page asks for, until the page or the user leaves it.
 */
public class VideoCallbackAdapter implements WebChromeVideoCallback {

    private final Activity activity;
    private FrameLayout holder;
    private WebChromeClient.CustomViewCallback callback;
    private int orientation;

    public VideoCallbackAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        // A second show while one is already up is declined at once: the page is told its new view
        // is hidden, and the first stays in place.
        if (holder != null) {
            callback.onCustomViewHidden();
            return;
        }
        this.callback = callback;
        // Saved before the page's orientation is applied, so hide can put the old one back.
        orientation = activity.getRequestedOrientation();
        holder = new FrameLayout(activity);
        holder.setBackgroundColor(Color.BLACK);
        holder.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(holder,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onHideCustomView() {
        if (holder == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(holder);
        // Cleared before the page is notified, so a hide call made from within onCustomViewHidden
        // returns at the null check.
        holder = null;
        activity.setRequestedOrientation(orientation);
        callback.onCustomViewHidden();
        callback = null;
    }
}
