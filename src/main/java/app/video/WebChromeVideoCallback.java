/*
 * Callbacks that show a custom view with a requested orientation and later hide it.
 */
package app.video;

import android.view.View;
import android.webkit.WebChromeClient;

public interface WebChromeVideoCallback {
    void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();
}
