/*
 * Base for dialogs that span the screen width and rest on its bottom edge. On creation it drops
 * the title, installs the subclass's layout, clears the window background, sets full width with
 * content height and bottom gravity, then hands over to initViews.
 */
package com.galravel.insurance.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.galravel.insurance.util.ShareSender;

/**
 * 底部弹出的对话框：全宽、贴底；子类给出布局并在 initViews 里找控件。分享类弹窗直接用 shareSender。
 */
public abstract class BottomDialog extends Dialog {
    protected Context context;
    protected ShareSender shareSender;

    public BottomDialog(Context context) {
        super(context);
        this.context = context;
        this.shareSender = ShareSender.getInstance(context);
    }

    protected abstract int getLayoutId();

    /**
     * Runs once, when the dialog is first shown, after its layout is set.
     */
    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this has to precede
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        // Transparent so that only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        initViews();
    }
}
