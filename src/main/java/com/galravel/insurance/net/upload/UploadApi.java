/*
 * Declares two Retrofit upload endpoints whose bodies are untyped maps. The leading slashes
 * resolve both paths from the host root.
 */
package com.galravel.insurance.net.upload;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.user.bean.UploadBackInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadApi {

    @POST("/api/app/uploadBase64File")
    Call<BaseResponse<UploadBackInfo>> uploadBase64File(@Body Map<String, Object> params);

    /**
     * The raw BaseResponse leaves the payload type unchecked.
     */
    @POST("/api/app/saveOrUpdateAgent")
    Call<BaseResponse> saveOrUpdateAgent(@Body Map<String, Object> params);

}
