/*
 * Gson model with three string fields: a storage key, a temporary URL and a URL. Each field is
 * bound by @SerializedName to the JSON key of the same name.
 */
package com.galravel.insurance.module.user.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Mutable with no validation, and any field missing from the JSON stays null.
 */
public class UploadBackInfo {
    @Expose
    @SerializedName("ossKey")
    private String ossKey;
    @Expose
    @SerializedName("tempUrl")
    private String tempUrl;
    @Expose
    @SerializedName("url")
    private String url;

    public String getOssKey() {
        return ossKey;
    }

    public String getTempUrl() {
        return tempUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
