/*
 * Retrofit endpoint declarations for account actions. Paths resolve relative to the Retrofit base
 * URL, and every reply is wrapped in BaseResponse. POST endpoints take a free-form map that the
 * converter writes as the request body, so field names are chosen entirely by the caller. logout
 * sends no payload, and getCaptcha sends loginName as a query parameter.
 */
package com.galravel.insurance.user.service;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.user.bean.UserProfile;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserHttpApi {

    /**
     * 登陆
     */
    @POST("login")
    Call<BaseResponse<UserProfile>> login(@Body Map<String, Object> param);

    /**
     * 注册
     */
    @POST("loginuser/register")
    Call<BaseResponse<String>> register(@Body Map<String, Object> param);

    /**
     * 发验证码
     */
    @POST("sendSmsCode")
    Call<BaseResponse<String>> sendSmsCode(@Body Map<String, Object> param);

    /**
     * 找回密码
     */
    @POST("forgetPassword")
    Call<BaseResponse<String>> forgetPassword(@Body Map<String, Object> param);

    /**
     * 解除微信绑定
     */
    @POST("appUserRemoveBindWechat")
    Call<BaseResponse<String>> removeWechatBinding(@Body Map<String, Object> param);
    /**
     * 注销
     */
    @GET("logout")
    Call<BaseResponse<String>> logout();

    /**
     * 获取验证码图片
     */
    @GET("loginuser/captcha-image")
    Call<BaseResponse<String>> getCaptcha(@Query("loginName") String loginName);
}
