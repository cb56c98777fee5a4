/*
 * Sets a new password for the account named by the "loginName" intent extra. onTextChanged enables
 * the finish button only while both password fields are non-empty. The click handler then requires
 * the two trimmed values to match before calling resetPassword, closing the screen on success and
 * showing the server message on failure. onCreate sets activity before building the title bar, and
 * it assigns userRepository and loginName after initView, which works because both are read only
 * when the button is clicked.
 */
package com.galravel.insurance.module.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.user.service.UserService;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.widget.ClearEditText;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.TitleBar;
import com.minofen.appbasemodule.ui.TitleBarSide;
import com.minofen.appbasemodule.utils.DensityUtils2;

/**
 *描述：
 *          重置密码
 *
 */
public class ResetPwdActivity extends ActivityBase implements ClearEditText.OnEditTextListener {

    private ClearEditText passwordEdit;//密码输入框
    private ClearEditText confirmPwdEdit;//确认密码输入框
    private TextView finishButton;//完成
    TitleBar actionBarPanel;
    Activity activity;

    /**
     * This is null when the extra is absent or reading the intent throws.
     */
    String loginName;
    UserService userRepository;


    public void initView() {
        passwordEdit = findViewById(R.id.et_pwd);
        confirmPwdEdit = findViewById(R.id.et_confirmPwd);
        finishButton = findViewById(R.id.tv_finish);
        passwordEdit.setOnEditTextListener(this);
        confirmPwdEdit.setOnEditTextListener(this);
        finishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 提交重设密码
                String pwd = passwordEdit.getText().toString().trim();
                String confirmPwd = confirmPwdEdit.getText().toString().trim();
                // A mismatch stops here with a message. Both values are compared after trimming,
                // so leading and trailing spaces are ignored, and the trimmed password is the one
                // sent.
                if (!pwd.equals(confirmPwd)) {
                    showResultInfo("两次密码不一致");
                    return;
                }
                String validateCode="验证码";
                userRepository.resetPassword(loginName,pwd,validateCode, new HttpResponseListener<String>(ResetPwdActivity.this) {
                    @Override
                    public void onSuccess(String data) {
                        // Success closes the screen without showing a message.
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        showResultInfo(message);
                    }
                });

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the password screen out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_resetpwd);
        activity = this;
        showActionBar(true);
        setActionBarTitle("忘记密码");
        setActionBarPanel();
        initView();

        userRepository=ApiManager.getInstance().getNetworkProvider();
        Intent intent;
        try {
            intent = getIntent();
            // getStringExtra returns null for a missing key; if an exception is thrown it is only
            // printed, loginName stays null and the screen stays open.
            loginName=intent.getStringExtra("loginName");
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onLostFocus(View v) {
    }

    @Override
    public void onTextChanged(CharSequence s) {
        // Both fields are reread on every change, so the button reflects their combined state;
        // whitespace-only input counts as empty.
        String pwd =passwordEdit.getText().toString().trim();
        String confirmPwd = confirmPwdEdit.getText().toString().trim();
        if ( DensityUtils2.isEmpty(pwd)
                || DensityUtils2.isEmpty(confirmPwd)) {
            finishButton.setEnabled(false);
            Drawable btnDrawable = ContextCompat.getDrawable(activity, R.drawable.bg_btn_login_gray);
            finishButton.setBackground(btnDrawable);
        } else {
            finishButton.setEnabled(true);
            Drawable btnDrawable = ContextCompat.getDrawable(activity, R.drawable.bg_btn_login_green);
            finishButton.setBackground(btnDrawable);
        }
    }

    public void setActionBarPanel() {

        // Left item 0 is the back icon, which closes the screen; activity is already set by
        // onCreate before this runs.
        actionBarPanel = new TitleBar(this,TitleBarSide.LEFT);
        Drawable leftIcon = ContextCompat.getDrawable(activity, R.mipmap.icon_login_back);

        actionBarPanel.addItem(leftIcon,null);
        actionBarPanel.setItemVisible(0,true);
        setActionBarPanel(actionBarPanel, null, new TitleBar.TitleBarListener() {
            @Override
            public void onItemClick(TitleBarSide side, TitleBar titleBar, View view, int index) {
                if((side== TitleBarSide.LEFT)&&(index==0)){
                    activity.finish();
                }
            }
        });
    }
}
