/*
 * Shows any layout resource as a full-window dialog with no title bar and a transparent window
 * background. Subclasses pass the layout id, then look up its views after super.onCreate has set
 * the content.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

public class LayoutDialog extends Dialog {
    private int layoutResId;

    public LayoutDialog(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because the window rejects feature requests once
        // content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //直接添加布局
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId, null));
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

}
