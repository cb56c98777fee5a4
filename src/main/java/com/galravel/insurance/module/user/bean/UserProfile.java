/*
 * Holds the logged-in user's details as one JSON string under a single preference key.
 * saveUserProfile serializes the whole object with Gson, and getUserProfile parses it back on
 * every call. clearUserProfile writes null to that key. Changes made through the setters persist
 * only once saveUserProfile is called again with the changed object.
 */
package com.galravel.insurance.module.user.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.minofen.appbasemodule.prefs.PreferenceStore;

import java.io.Serializable;

/**
 * 登录用户信息（登录接口的返回体），以 JSON 存在偏好存储里
 */
public class UserProfile implements Serializable {

    private static final String KEY_USER_PROFILE = "user_profile";

    private String token;
    private String userId;
    private String userName;
    private String loginName;
    private String certiNo;
    private String tenantId;
    private String agentCompany;

    /**
     * 读取已保存的用户信息，未登录时返回空的用户信息，不返回 null
     */
    public static UserProfile getUserProfile() {
        // The value is re-read and re-parsed on each call, so each caller gets its own object.
        // Edits to it are not seen elsewhere until they are saved.
        String json = PreferenceStore.INSTANCE.getString(KEY_USER_PROFILE, null);
        // Gson parses the JSON literal null to null, and the next line turns that into an empty
        // profile as well.
        UserProfile profile = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserProfile.class);
        return profile == null ? new UserProfile() : profile;
    }

    public static void saveUserProfile(UserProfile profile) {
        PreferenceStore.INSTANCE.putString2(KEY_USER_PROFILE, new Gson().toJson(profile));
    }

    public static void clearUserProfile() {
        PreferenceStore.INSTANCE.putString2(KEY_USER_PROFILE, null);
    }

    /**
     * 未登录时为空串：每个请求都带 token 请求头，请求头的值不能为 null
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getCertiNo() {
        return certiNo;
    }

    public void setCertiNo(String certiNo) {
        this.certiNo = certiNo;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getAgentCompany() {
        return agentCompany;
    }
}
