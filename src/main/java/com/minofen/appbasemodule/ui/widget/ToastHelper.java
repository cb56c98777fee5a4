/*
 * Shows a short, centred toast built from an inflated custom layout, with or without a leading
 * icon drawable. Both methods share one static Toast. showToastWithIcon reuses it while it exists
 * and pairs it with a one-second CountDownTimer whose finish cancels and clears it. showToast
 * clears the field right after showing, so the next call builds a new Toast.
 */
package com.minofen.appbasemodule.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minofen.appbasemodule.LayoutIds;
import com.minofen.appbasemodule.ViewIds;

/**
 * Toast消息工具类
 */

public class ToastHelper {

    private static CountDownTimer dismissTimer;

    private static Toast toast;

    /**
     * 显示带图标的Toast消息
     *
     * @param context Context
     * @param title 消息主体
     * @param resId 消息前图标
     */
    public static void showToastWithIcon(Context context, String title, Drawable resId) {
        if (toast == null) {
            toast = new Toast(context);
        }
        // A fresh view is inflated on every call, so the text and icon from an earlier message
        // never carry over to a reused Toast.
        View view = View.inflate(context, LayoutIds.toast_layout, null);
        toast.setView(view);
        TextView content = view.findViewById(ViewIds.toast_text);
        content.setText(title);
        if (resId != null) {
            ImageView icon = view.findViewById(ViewIds.toast_icon);
            icon.setVisibility(View.VISIBLE);
            icon.setBackground(resId);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        // Both branches build the same timer. The else branch first cancels the pending one, so a
        // repeat call within the second restarts the full 1000 ms countdown instead of letting the
        // older timer cancel the new message early.
        if (dismissTimer == null) {
            dismissTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = null;
                }
            };
        } else {
            dismissTimer.cancel();
            dismissTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = null;
                }
            };
        }
        dismissTimer.start();
    }

    public static void show(Context context, String title) {
        showToast(context, title);
    }

    public static void showToast(Context context, String title) {
        if (toast == null) {
            toast = new Toast(context);
        }
        View view = View.inflate(context, LayoutIds.toast_layout, null);
        toast.setView(view);
        TextView content = view.findViewById(ViewIds.toast_text);
        content.setText(title);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

        // Clearing the field here also means a pending icon-toast timer finds null and skips its
        // cancel.
        toast = null;
    }
}
