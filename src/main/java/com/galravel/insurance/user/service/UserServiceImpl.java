/*
 * Implements account operations by building request maps for UserHttpApi and enqueuing them with
 * the caller's listener, so results arrive asynchronously through HttpResponseListener. Login
 * state is not held here. It is read from the stored UserProfile on each call, and logout and
 * clearToken change that stored profile. Logout also resets the sign flow through the SignService
 * found by its route.
 */
package com.galravel.insurance.user.service;

import android.provider.Settings;

import com.galravel.insurance.appbase.AppInitializer;
import com.galravel.insurance.api.base.RetrofitService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.sign.service.SignService;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.minofen.appbasemodule.utils.DensityUtils2;

import java.util.HashMap;
import java.util.Map;

public class UserServiceImpl extends RetrofitService<UserHttpApi> implements UserService {
    @Override
    public void register(String loginName, String passwd, String smsCode, HttpResponseListener<String> listener) {
        Map<String, Object> param = new HashMap<>();
        param.put("loginName", loginName);
        param.put("password", passwd);
        param.put("smsCode", smsCode);
        // The ip field is always sent as an empty string.
        param.put("ip", "");
        service.register(param).enqueue(listener);
    }

    @Override
    public void login(String loginType, String loginName, String passwd, String captchaCode,
                      String thirdUserId, String thirdUserType, HttpResponseListener<UserProfile> listener) {
        Map<String, Object> param = new HashMap<>();
        param.put("ip", "");
        param.put("appFlag", "");
        param.put("captchaCode", captchaCode);
        param.put("loginType", loginType);
        param.put("loginName", loginName);
        param.put("password", passwd);
        param.put("thirdUserId", thirdUserId);
        param.put("thirdUserType", thirdUserType);
        // The device identifier is read at call time and sent as deviceNumber alongside the
        // credentials.
        String deviceId = Settings.System.getString(AppInitializer.instance.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        param.put("deviceNumber", deviceId);
        service.login(param).enqueue(listener);
    }

    @Override
    public void removeWechatBinding(String loginName, HttpResponseListener<String> listener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("loginName", loginName);
        service.removeWechatBinding(param).enqueue(listener);
    }

    @Override
    public void getCaptcha(String loginName, HttpResponseListener<String> listener) {
        service.getCaptcha(loginName).enqueue(listener);
    }

    @Override
    public boolean isLoggedIn() {
        // The user counts as logged in when a stored profile exists and its token is non-empty.
        // clearToken makes this false while keeping the rest of the profile.
        return getUserProfile() != null && !DensityUtils2.isEmpty(getUserProfile().getToken());
    }

    @Override
    public void sendSmsCode(String mobile, String smsCodeType, HttpResponseListener<String> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("smsCodeType", smsCodeType);
        service.sendSmsCode(map).enqueue(listener);
    }

    @Override
    public void logout(HttpResponseListener<String> listener) {
        // The sign service is looked up before the request so that both callbacks below can reset
        // sign state.
        final SignService signService = (SignService) ARouter.getInstance().build("/sign/service").navigation();

        service.logout().enqueue(new HttpResponseListener<String>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // On failure only sign state is reset. The stored profile and its token stay, so
                // isLoggedIn can still return true.
                signService.clear();
                listener.onError(errCode, errMsg);
            }

            @Override
            public void onSuccess(String loginName) {
                // On success sign state and then the stored profile are cleared before the caller
                // is notified, so listener code already sees a logged-out user.
                signService.clear();

                UserProfile.clearUserProfile();
                listener.onSuccess(loginName);
            }
        });
    }

    @Override
    public void clearToken() {
        UserProfile userProfile = getUserProfile();
        // Only the token is nulled, and the profile is saved back with its other fields intact.
        userProfile.setToken(null);
        UserProfile.saveUserProfile(userProfile);

    }

    @Override
    public UserProfile getUserProfile() {
        return UserProfile.getUserProfile();
    }

    @Override
    public void resetPassword(String loginName, String passwd, String captcha, HttpResponseListener<String> listener) {
        //忘记密码
        Map<String, Object> param = new HashMap<>();
        param.put("appFlag", "");
        param.put("loginName", loginName);
        param.put("password", passwd);
        // The same password is sent as both password and confirmPwd, and the captcha argument goes
        // out under the smsCode key.
        param.put("confirmPwd", passwd);
        param.put("smsCode", captcha);
        service.forgetPassword(param).enqueue(listener);
    }
}
