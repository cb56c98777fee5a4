/*
 * Implements UploadService by building map bodies and enqueueing UploadApi calls on the inherited
 * service. Each method returns at once, and the result reaches the supplied listener later.
 */
package com.galravel.insurance.net.upload;

import com.galravel.insurance.module.user.bean.UploadBackInfo;
import com.galravel.insurance.api.base.RetrofitService;
import com.galravel.insurance.net.listener.HttpResponseListener;

import java.util.HashMap;
import java.util.Map;

public class UploadServiceImpl extends RetrofitService<UploadApi> implements UploadService {

    @Override
    public void uploadHeadImage(final String imageurl, final HttpResponseListener listener){
        Map<String,Object> map = new HashMap<>();
        // Only headImage is sent, so saveOrUpdateAgent receives a single-field update.
        map.put("headImage",imageurl);
        service.saveOrUpdateAgent(map).enqueue(listener);
    }


    @Override
    public void uploadBase64Image(final String mBase64, final HttpResponseListener<UploadBackInfo> contentBase64Listener){
        Map<String,Object> map = new HashMap<>();
        map.put("fileBase64",mBase64);
        // The format and upload type are fixed, so every image is labelled jpg with type "1"
        // whatever its real encoding.
        map.put("fileFormat", "jpg");
        map.put("uploadType", "1");
        service.uploadBase64File(map).enqueue(contentBase64Listener);
    }
}
