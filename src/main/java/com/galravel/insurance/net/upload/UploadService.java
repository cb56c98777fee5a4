/*
 * Callback-based upload contract: implementers supply only uploadHeadImage and uploadBase64Image,
 * and uploadImage and updateUserInfo forward to them unchanged.
 */
package com.galravel.insurance.net.upload;

import com.galravel.insurance.module.user.bean.UploadBackInfo;
import com.galravel.insurance.net.listener.HttpResponseListener;

public interface UploadService {


    //上传头像
    void uploadHeadImage(String imageurl, HttpResponseListener listener);

    void uploadBase64Image(String mBase64, HttpResponseListener<UploadBackInfo> contentBase64Listener);

    // 个人信息页使用的名称：先上传图片，再把地址存为头像

    default void uploadImage(String mBase64, HttpResponseListener<UploadBackInfo> listener) {
        uploadBase64Image(mBase64, listener);
    }

    /**
     * Uses a raw listener, so no payload type is enforced.
     */
    default void updateUserInfo(String imageurl, HttpResponseListener listener) {
        uploadHeadImage(imageurl, listener);
    }
}
