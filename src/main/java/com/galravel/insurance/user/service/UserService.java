package com.galravel.insurance.user.service;

import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;

public interface UserService {
    /**
     * 注册
     *
     * @param loginName 登录名
     * @param passwd    密码
     * @param smsCode   短信验证码
     */
    void register(String loginName, String passwd, String smsCode, HttpResponseListener<String> listener);


    /**
     * 登陆
     *
     * @param loginType      登陆类型
     * @param loginName      登陆的手机号，邮箱或帐号
     * @param passwd         登陆密码
     * @param captchaCode    验证码
     * @param thirdUserId    第三方用户ID
     * @param thirdUserType  第三方用户类型
     * @param listener       登陆回调
     */
    void login(String loginType, String loginName, String passwd, String captchaCode,
               String thirdUserId, String thirdUserType, HttpResponseListener<UserProfile> listener);

    /**
     * 用户是否已经登录
     *
     * @return boolean
     */
    boolean isLoggedIn();

    /**
     * 获取手机验证码
     *
     * @param mobile      手机号
     * @param smsCodeType 验证码类型
     * @param listener    回调
     */
    void sendSmsCode(String mobile, String smsCodeType, HttpResponseListener<String> listener);

    /**
     * 注销
     *
     * @param listener 注销回调
     */
    void logout(HttpResponseListener<String> listener);

    /**
     * 清除登录token
     */
    void clearToken();

    /**
     * 获取登陆用户信息
     */
    UserProfile getUserProfile();

    /**
     * 找回密码
     * */
    void resetPassword(String loginName,String passwd,String captcha,HttpResponseListener<String> listener);

    /**
     * 获取验证码图片
     */
    void getCaptcha(String loginName, HttpResponseListener<String> listener);

    /**
     * 解除微信绑定
     */
    void removeWechatBinding(String loginName, HttpResponseListener<String> listener);

    // 调用方使用的名称

    default boolean isEnabled() {
        return isLoggedIn();
    }

    default void requestSmsCode(String mobile, String smsCodeType, HttpResponseListener<String> listener) {
        sendSmsCode(mobile, smsCodeType, listener);
    }

    default void clearUserInfo() {
        clearToken();
    }

    /**
     * 检查登录状态：已登录时 onSuccess 收到登录名，未登录时 onError
     */
    default void checkLoginState(HttpResponseListener<String> listener) {
        if (isLoggedIn()) {
            listener.onSuccess(getUserProfile().getLoginName());
        } else {
            listener.onError(HttpResponseListener.CODE_REQUEST_FAILED, "请先登录");
        }
    }

    default void checkLoginStatus(HttpResponseListener<String> listener) {
        checkLoginState(listener);
    }
}
