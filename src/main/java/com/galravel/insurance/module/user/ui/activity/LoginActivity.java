package com.galravel.insurance.module.user.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.user.service.UserService;
import com.galravel.insurance.webview.bridge.WebViewHost;
import com.galravel.insurance.widget.ClearEditText;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.utils.DensityUtils2;

/**
 *描述：
 *         登录：账号密码（可带图形验证码）登录，成功后保存用户信息，
 *         继续被登录拦截的页面，没有时进入首页；可去注册、忘记密码
 */
public class LoginActivity extends ActivityBase implements View.OnClickListener {

    private ClearEditText loginNameEdit;//手机号/账号
    private ClearEditText passwordEdit;//密码
    private ClearEditText captchaEdit;//图形验证码
    private ImageView captchaImage;

    UserService userRepository;

    private void initView() {
        loginNameEdit = findViewById(R.id.et_loginName);
        passwordEdit = findViewById(R.id.et_loginPwd);
        captchaEdit = findViewById(R.id.et_captcha);
        captchaImage = findViewById(R.id.iv_captcha);
        captchaImage.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_toRegister).setOnClickListener(this);
        findViewById(R.id.tv_forgetPwd).setOnClickListener(this);
    }

    /**
     * 获取图形验证码（Base64 图片，可带 data URI 前缀）
     */
    private void loadCaptcha() {
        String loginName = loginNameEdit.getText().toString().trim();
        if (DensityUtils2.isEmpty(loginName)) {
            showResultInfo(R.string.phoneHiht);
            return;
        }
        userRepository.getCaptcha(loginName, new HttpResponseListener<String>(this) {
            @Override
            public void onSuccess(String data) {
                byte[] bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                captchaImage.setImageBitmap(bitmap);
            }

            @Override
            public void onError(int errorCode, String message) {
                showResultInfo(message);
            }
        });
    }

    private void login() {
        String loginName = loginNameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (DensityUtils2.isEmpty(loginName)) {
            showResultInfo(R.string.phoneHiht);
            return;
        }
        if (DensityUtils2.isEmpty(password)) {
            showResultInfo(R.string.pwdHint);
            return;
        }
        // 密码与注册时一样编码后发送；第三方（微信）绑定信息本页不产生，传空
        userRepository.login("1", loginName, DensityUtils2.encode(password), captchaEdit.getText().toString().trim(),
                "", "", new HttpResponseListener<UserProfile>(this) {
                    @Override
                    public void onSuccess(UserProfile data) {
                        UserProfile.saveUserProfile(data);
                        onLoggedIn();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        showResultInfo(message);
                    }
                });
    }

    /**
     * 登录拦截器存下的页面交给 WebViewHost 继续打开；没有就进首页
     */
    private void onLoggedIn() {
        WebViewHost intentService = (WebViewHost) ARouter.getInstance().build("/main/intentService").navigation();
        if (intentService == null || !intentService.loadPage(this, null)) {
            ARouter.getInstance().build("/main/index").navigation(this);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.iv_captcha:
                loadCaptcha();
                break;
            case R.id.tv_toRegister:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forgetPwd:
                Intent intent = new Intent(this, ResetPwdActivity.class);
                intent.putExtra("loginName", loginNameEdit.getText().toString().trim());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_login);
        userRepository = ApiManager.getInstance().getNetworkProvider();
        showActionBar(true);
        setActionBarTitle("登录");
        initView();
    }
}
