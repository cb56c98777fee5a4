/*
 * Carries one share request between screens as a Parcelable. Its public fields hold the texts,
 * link, images and switches. writeToParcel writes them in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR rebuilds instances on the receiving
 * side.
 */
package com.minofen.appbasemodule.webview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容：H5 页面或原生页面交给分享面板、二维码页、海报页的数据（Intent extra "data"）
 */
public class LocalShareData implements Parcelable {
    public String title;
    public String desc;
    public String link;
    public String img;
    public String imageUrl;
    /**
     * "image": link holds the image (a URL, or base64 data) to share as a picture.
     */
    public String type;
    public String productId;
    public String cbname;
    public String goodsCode;
    /**
     * "Ture" when the page offers posters; never null.
     */
    public String needPoster = "";
    /**
     * 0: Moments is hidden where the build switches it (ApiEnvironment.isMomentsSwitchEnabled).
     */
    public int wechatMoments;

    /**
     * Callers fill the public fields or setters directly after this.
     */
    public LocalShareData() {
    }

    /**
     * Reads must follow writeToParcel one for one, ten strings and then the int. A field added to
     * only one side, or at a different position, shifts every later read.
     */
    protected LocalShareData(Parcel in) {
        title = in.readString();
        desc = in.readString();
        link = in.readString();
        img = in.readString();
        imageUrl = in.readString();
        type = in.readString();
        productId = in.readString();
        cbname = in.readString();
        goodsCode = in.readString();
        needPoster = in.readString();
        wechatMoments = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(link);
        dest.writeString(img);
        dest.writeString(imageUrl);
        dest.writeString(type);
        dest.writeString(productId);
        dest.writeString(cbname);
        dest.writeString(goodsCode);
        dest.writeString(needPoster);
        dest.writeInt(wechatMoments);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Each new instance goes through the Parcel constructor, so the field order there is the only
     * decoding rule.
     */
    public static final Creator<LocalShareData> CREATOR = new Creator<LocalShareData>() {
        @Override
        public LocalShareData createFromParcel(Parcel in) {
            return new LocalShareData(in);
        }

        @Override
        public LocalShareData[] newArray(int size) {
            return new LocalShareData[size];
        }
    };

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
