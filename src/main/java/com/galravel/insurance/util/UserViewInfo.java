/*
 * Wraps one image address as a preview-library item and makes it Parcelable, so it can travel
 * between components. Only the url is written to the parcel and read back.
 */
package com.galravel.insurance.util;

import android.os.Parcel;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 图片预览的一项：图片地址（GPreviewBuilder.setData）
 */
public class UserViewInfo implements IThumbViewInfo {
    private final String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes must stay in the same order as the reads in createFromParcel. With one
        // string, the url is the whole parcelled state.
        dest.writeString(url);
    }

    public static final Creator<UserViewInfo> CREATOR = new Creator<UserViewInfo>() {
        @Override
        public UserViewInfo createFromParcel(Parcel source) {
            return new UserViewInfo(source.readString());
        }

        @Override
        public UserViewInfo[] newArray(int size) {
            return new UserViewInfo[size];
        }
    };
}
