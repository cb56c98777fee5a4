/*
 * Opens the URL returned for MenuRouter.instance's XinXueYuan request in WebViewHasTitleActivity,
 * then clears MenuRouter's busy state. Clearing comes three seconds after success and at once
 * after an error, so MessageListActivity.openXinXueYuan can run again.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.MenuRouter;

public final class XinXueYuanListener extends HttpResponseListener<String> {
    /**
     * May be null. Success then starts no activity, but the busy state is still cleared.
     */
    final Context context;

    XinXueYuanListener(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        Intent intent = new Intent(this.context, WebViewHasTitleActivity.class);
        intent.putExtra("web_url", response);
        Context targetContext = this.context;
        if (targetContext != null) {
            targetContext.startActivity(intent);
        }

        //3秒后解除忙碌状态
        new Handler().postDelayed(() -> {
            releaseBusy();
        }, 3000L);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

        Toast.makeText(this.context, errorMsg != null ? errorMsg : "数据错误!", Toast.LENGTH_SHORT).show();
        // The busy state is cleared at once, so the user can retry immediately.
        MenuRouter.instance.resetBusy();
    }

    private static final void releaseBusy() {
        MenuRouter.instance.resetBusy();
    }
}
