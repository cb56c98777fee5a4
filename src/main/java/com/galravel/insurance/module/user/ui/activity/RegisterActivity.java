/*
 * Registers a new account from a phone number, a password and an SMS code. initView makes this
 * activity the listener for all three inputs and their buttons. onTextChanged enables the register
 * button only while every field is non-empty, and onClick toggles password visibility, requests a
 * code, submits the registration or opens the user agreement. Requesting a code starts a
 * background thread that counts down and posts messages to CountdownHandler, which redraws the
 * code button on the thread that created it; the thread and the handler share countdownSeconds.
 */
package com.galravel.insurance.module.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.appbase.IntentActions;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.user.service.UserService;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.ValidateUtils;
import com.galravel.insurance.widget.ClearEditText;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.TitleBar;
import com.minofen.appbasemodule.ui.TitleBarSide;
import com.minofen.appbasemodule.utils.DensityUtils2;

import java.lang.ref.WeakReference;

/**
 *描述：
 *         注册
 *
 */
public class RegisterActivity extends ActivityBase implements View.OnClickListener, ClearEditText.OnEditTextListener {


    private ClearEditText phoneEdit;//手机号码输入框
    private TextView verifyCodeButton;//获取验证码
    private TextView phoneLabel;//手机号码
    private TextView registerButton;//注册
    private TextView protocolLink;//用户协议
    //密码相关
    private ClearEditText passwordEdit;//密码输入框
    private ImageView passwordToggleIcon;//密码显示/隐藏切换图标
    //验证码相关
    private ClearEditText verifyCodeEdit;//验证码输入框
    TitleBar actionBarPanel;
    Activity activity;
    private View phoneItemView;//手机号

    /**
     * False means the password is masked; togglePasswordVisibility reads the old value before
     * flipping it.
     */
    private boolean passwordVisible = false;//密码明文/密文状态标记

    private Handler countdownHandler; // 倒计时 handler

    /**
     * The countdown thread decrements this and the handler resets it to 60, and each tick shows
     * its current value.
     */
    private int countdownSeconds = 60; //倒计时秒数

    UserService userRepository;


    /**
     * The phone label and input are looked up inside the included jobnumber row. The handler is
     * built last, on the thread running onCreate, so countdown messages are handled on that
     * thread.
     */
    private void initView() {
        phoneItemView = findViewById(R.id.jobnumber);
        phoneLabel = phoneItemView.findViewById(R.id.tv_head);
        phoneEdit = phoneItemView.findViewById(R.id.et_value);
        passwordEdit = findViewById(R.id.etPassWord);
        passwordToggleIcon = findViewById(R.id.iv_seePwd);
        verifyCodeEdit = findViewById(R.id.et_msgCodevalue);
        verifyCodeButton = findViewById(R.id.tv_identifyingCode);
        registerButton = findViewById(R.id.tv_register);
        protocolLink = findViewById(R.id.tv_userProtocol);
        phoneLabel.setText(R.string.tvPhone);

        passwordToggleIcon.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        protocolLink.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);

        phoneEdit.setOnEditTextListener(this);
        passwordEdit.setOnEditTextListener(this);
        verifyCodeEdit.setOnEditTextListener(this);

        // Limits the phone number to 11 digits on a numeric keyboard; setFilters replaces any
        // filters set earlier.
        InputFilter inputFilter = new InputFilter.LengthFilter(11);
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEdit.setFilters(new InputFilter[]{inputFilter});
        phoneEdit.setHint(R.string.phoneHiht);



        countdownHandler = new CountdownHandler(this);
    }

    //密码切换明文/密文
    private void togglePasswordVisibility() {
        // The branch follows the state before the toggle: when visible it masks the text,
        // otherwise it shows plain text, and it swaps the icon to match.
        if (passwordVisible) {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordToggleIcon.setImageResource(R.mipmap.icon_login_eye);
        }else{
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordToggleIcon.setImageResource(R.mipmap.icon_login_eye_b);
        }
        // Changing the transformation method can move the cursor, so it is put back at the end and
        // typing keeps appending.
        Editable text = passwordEdit.getText();
        Selection.setSelection(text, text.length());
        passwordVisible = !passwordVisible;
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        String phone= phoneEdit.getText().toString().trim();
        //非空校验
        if (DensityUtils2.isEmpty(phone)) {
            showResultInfo(R.string.phoneHiht);
            return;
        }
        //格式校验
        if(!ValidateUtils.isMobileNumber(phone)){
            showResultInfo(R.string.phoneRule);
            return;
        }
        // 验证码倒计时
        startCountdown();
        String kind = "1";
        userRepository.sendSmsCode(phone,kind,new HttpResponseListener<String>(this) {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(int errorCode, String message) {
                showResultInfo(message);
            }
        });
    }

    /*
     *  开始倒计时
     */
    private void startCountdown() {
        // Disabling the button stops a second thread from starting while one is running; only the
        // -2 message enables it again.
        verifyCodeButton.setTextColor(getResources().getColor(R.color.tvHihtColor));
        verifyCodeButton.setEnabled(false);
        verifyCodeButton.setText(countdownSeconds + "秒后重发");
        new Thread() {

            public void run() {

                // Each pass posts the current count, sleeps a second, then decrements. Starting
                // from 60, the button shows 60, 59, … 1; after the last sleep the count reaches 0,
                // the loop ends and -2 restores the button, about 60 seconds in all.
                while (countdownSeconds > 0) {

                    countdownHandler.sendEmptyMessage(-1);

                    if (countdownSeconds <= 0) {
                        break;
                    }
                    SystemClock.sleep(1000);
                    countdownSeconds--;

                }

                countdownHandler.sendEmptyMessage(-2);

            }

        }.start();

    }

    // handler 内部类
    public static class CountdownHandler extends Handler {
        /**
         * Holding the activity weakly lets a finished activity be collected while messages are
         * pending; any message that arrives after that is dropped.
         */
        private WeakReference<RegisterActivity> activityRef;
        public CountdownHandler(RegisterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            TextView tvSendverification = activity.verifyCodeButton;

            switch (msg.what) {
                case -1:
                    tvSendverification.setTextColor(activity.getResources().getColor(R.color.tvHihtColor));
                    tvSendverification.setText(activity.countdownSeconds + "秒后重发");
                    break;

                case -2:
                    // Resetting to 60 here gives the next code request a full countdown.
                    activity.countdownSeconds = 60;
                    tvSendverification.setTextColor(activity.getResources().getColor(R.color.colorAccent));
                    tvSendverification.setText("获取验证码");
                    tvSendverification.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * 提交注册信息
     */
    private void submitRegister() {
        // Nothing is checked here, because the button is only enabled while all three fields are
        // non-empty; the password goes out only after DensityUtils2.encode.
        String phone= phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        userRepository.register(phone, DensityUtils2.encode(password),verifyCode,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                // On success a message is shown and the screen closes; on error the server message
                // is shown and the form stays open.
                showResultInfo("注册成功");
                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                showResultInfo(message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_seePwd:  //密码切换可见/不可见
                togglePasswordVisibility();
                break;
            case R.id.tv_identifyingCode: //获取验证码
                requestVerifyCode();
                break;
            case R.id.tv_register: //注册
                submitRegister();
                break;
            case R.id.tv_userProtocol: //用户协议
                Intent intent = new Intent(IntentActions.WEBVIEW_ACTION);
                // setPackage limits the web view intent to this app's own components, and the page
                // address travels in the "url" extra.
                intent.setPackage(getPackageName());
                String url = ApiEnvironment.getUserAgreementUrl();
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // 重写方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_register);

        userRepository = ApiManager.getInstance().getNetworkProvider();

        // activity must be set before setActionBarPanel reads its application context, and
        // userRepository before any click can use it.
        activity = this;
        showActionBar(true);
        setActionBarTitle("注册");
        setActionBarPanel();
        initView();
    }

    @Override
    public void onTextChanged(CharSequence s) {
        // This runs after a change to any of the three fields, so it rereads all of them; input
        // that is only whitespace counts as empty once trimmed.
        String phone= phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        if (DensityUtils2.isEmpty(phone)
                ||  DensityUtils2.isEmpty(password)
                || DensityUtils2.isEmpty(verifyCode)) {
            registerButton.setEnabled(false);
            Drawable btnDrawable = ContextCompat.getDrawable(activity, R.drawable.bg_btn_login_gray);
            registerButton.setBackground(btnDrawable);
        } else {
            Drawable btnDrawable = ContextCompat.getDrawable(activity, R.drawable.bg_btn_login_green);
            registerButton.setEnabled(true);
            registerButton.setBackground(btnDrawable);
        }
    }

    //标题栏返回按钮
    public void setActionBarPanel() {
        // Left item 0 is the back icon, and tapping it closes this screen.
        actionBarPanel = new TitleBar(this,TitleBarSide.LEFT);
        Drawable leftIcon = ContextCompat.getDrawable(activity.getApplicationContext(), R.mipmap.icon_login_back);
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

    @Override
    public void onLostFocus(View v) {
    }

}
