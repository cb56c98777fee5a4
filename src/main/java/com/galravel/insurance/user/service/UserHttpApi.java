package com.galravel.insurance.user.service;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.user.bean.UserProfile;

import java.util.Map;

import l.r.f_2;
import l.r.o;
import l.r.t;

public interface UserHttpApi {

    /**
     * 登陆
     */
    @o("login")
    l.b_2<BaseResponse<UserProfile>> login(@l.r.a Map<String, Object> param);

    /**
     * 注册
     */
    @o("loginuser/register")
    l.b_2<BaseResponse<String>> register(@l.r.a Map<String, Object> param);

    /**
     * 发验证码
     */
    @o("sendSmsCode")
    l.b_2<BaseResponse<String>> sendSmsCode(@l.r.a Map<String, Object> param);

    /**
     * 找回密码
     */
    @o("forgetPassword")
    l.b_2<BaseResponse<String>> forgetPassword(@l.r.a Map<String, Object> param);

    /**
     * 解除微信绑定
     */
    @o("appUserRemoveBindWechat")
    l.b_2<BaseResponse<String>> removeWechatBinding(@l.r.a Map<String, Object> param);
    /**
     * 注销
     */
    @f_2("logout")
    l.b_2<BaseResponse<String>> logout();

    /**
     * 获取验证码图片
     */
    @f_2("loginuser/captcha-image")
    l.b_2<BaseResponse<String>> getCaptcha(@t("loginName") String loginName);
}
