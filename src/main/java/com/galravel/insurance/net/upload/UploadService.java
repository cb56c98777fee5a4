package com.galravel.insurance.net.upload;

import com.galravel.insurance.module.user.bean.UploadBackInfo;
import com.galravel.insurance.net.listener.HttpResponseListener;

public interface UploadService {


    //上传头像
    void uploadHeadImage(String imageurl, HttpResponseListener listener);

    /**
     * The result arrives through the listener as UploadBackInfo.
     */
    void uploadBase64Image(String mBase64, HttpResponseListener<UploadBackInfo> contentBase64Listener);
}
