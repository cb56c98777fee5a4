/*
 * A dialog with a title, a body whose links can be tapped, and two buttons. The button texts and
 * the click listener may be changed after construction. onCreate reads the texts, so they must be
 * set before the dialog is first shown. Either button dismisses the dialog and then passes the
 * clicked view to the listener.
 */
package com.galravel.insurance.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.gmfs.xs.R;

/**
 * 协议提示框：标题、可点击链接的内容、同意 / 不同意两个按钮
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {

    private final CharSequence content;
    private final String title;
    private String okText;
    private String cancelText;
    private View.OnClickListener onButtonClickListener;

    public AgreementDialog(Context context, CharSequence content, View.OnClickListener listener, String title) {
        super(context);
        this.content = content;
        this.title = title;
        this.onButtonClickListener = listener;
        // Back presses and outside touches cannot close it, so the user has to pick one of the two
        // buttons.
        setCancelable(false);
    }

    public AgreementDialog setButtonTexts(String okText, String cancelText) {
        this.okText = okText;
        this.cancelText = cancelText;
        return this;
    }

    public AgreementDialog setOnButtonClickListener(View.OnClickListener listener) {
        this.onButtonClickListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        TextView contentView = findViewById(R.id.tv_dialog_content);
        contentView.setText(content);
        // 内容中的《隐私政策》等链接可点击
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView ok = findViewById(R.id.tv_dialog_ok);
        TextView no = findViewById(R.id.tv_dialog_no);
        // A null text keeps whatever the layout defines for that button.
        if (okText != null) {
            ok.setText(okText);
        }
        if (cancelText != null) {
            no.setText(cancelText);
        }
        ok.setOnClickListener(this);
        no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener tells the buttons apart by the view's id, tv_dialog_ok or tv_dialog_no.
        dismiss();
        if (onButtonClickListener != null) {
            onButtonClickListener.onClick(v);
        }
    }
}
