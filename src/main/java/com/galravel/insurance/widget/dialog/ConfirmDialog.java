/*
 * newInstance stores the message in the fragment arguments. initViews reads it back into the
 * message view and wires both buttons to onClick. onClick dismisses first, then calls onConfirm
 * only for tv_confirm_ok and only when a listener has been set.
 */
package com.galravel.insurance.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.widget.dialog.base.BaseDialog;
import com.gmfs.xs.R;

/**
 * 确认对话框：显示一句提示，点“确定”时通知 OnConfirmListener，点“取消”只关闭
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener onConfirmListener;

    public static ConfirmDialog newInstance(String message) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The listener is held only in a field, not in the arguments, so it must be set on the same
     * instance that is shown.
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void initViews(View view) {
        ((TextView) view.findViewById(R.id.tv_confirm_message)).setText(getArguments().getString("message"));
        view.findViewById(R.id.tv_confirm_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_confirm_ok && onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
    }
}
