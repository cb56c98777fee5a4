/*
 * Confirmation dialog with a message, a cancel button and a confirm button. Callers set the
 * message and listeners before showing it; onCreate reads them once to fill the layout, hides the
 * title and wires each button through bindButton.
 */
package com.galravel.insurance.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.ViewIds;
import com.gmfs.xs.R;

/**
 * 通用确认框：一段内容、取消与确认两个按钮（alert_dialog_layout，无标题）。
 * A button without a listener only closes the dialog; a listener closes it itself.
 */
public class CommomDialog extends Dialog {

    /**
     * Null until setContent is called, in which case the message view shows no text.
     */
    private String content;
    /**
     * Null unless setPositiveButton was called, which leaves the confirm button without a label.
     */
    private String positiveText;
    private View.OnClickListener cancelListener;
    private View.OnClickListener positiveListener;

    public CommomDialog(Context context) {
        super(context);
    }

    /**
     * Has an effect only before the dialog is first shown, because onCreate copies the fields into
     * the views once.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_layout);
        findViewById(ViewIds.alertTitle).setVisibility(View.GONE);
        ((TextView) findViewById(ViewIds.alertMessage)).setText(content);
        // The cancel label always comes from resources; only its listener can be changed.
        bindButton((TextView) findViewById(ViewIds.alertNegative), getContext().getString(R.string.dialog_cancel), cancelListener);
        bindButton((TextView) findViewById(ViewIds.alertPositive), positiveText, positiveListener);
    }

    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is captured when onCreate runs, so a listener set later is not seen
                // by this dialog.
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }
}
