/*
 * Shows a phone number taken from the fragment arguments. The call button opens the system dialer
 * with that number filled in, and both buttons then close the dialog.
 */
package com.galravel.insurance.widget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.widget.dialog.base.BaseDialog;
import com.gmfs.xs.R;

/**
 * 拨号对话框：显示电话号码，点“呼叫”打开系统拨号盘（不直接拨出，不需要权限）
 */
public class CallDialog extends BaseDialog implements View.OnClickListener {

    public static CallDialog newInstance(String phone) {
        CallDialog dialog = new CallDialog();
        Bundle args = new Bundle();
        // The number is kept in the arguments bundle rather than in a field, so it is still
        // available when the fragment is recreated.
        args.putString("phone", phone);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_call;
    }

    @Override
    protected void initViews(View view) {
        ((TextView) view.findViewById(R.id.tv_call_phone)).setText(getArguments().getString("phone"));
        view.findViewById(R.id.tv_call_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_call_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_call_ok) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getArguments().getString("phone"))));
        }
        // Any other clicked view, which here is the cancel button, only dismisses.
        dismiss();
    }
}
