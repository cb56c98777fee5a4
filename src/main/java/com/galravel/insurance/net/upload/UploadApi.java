package com.galravel.insurance.net.upload;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.user.bean.UploadBackInfo;

import java.util.Map;

import l.b_2;
import l.r.a;
import l.r.o;

public interface UploadApi {

    /**
     * The body keys are set by UploadServiceImpl: fileBase64, fileFormat and uploadType.
     */
    @o("/api/app/uploadBase64File")
    b_2<BaseResponse<UploadBackInfo>> uploadBase64File(@a Map<String, Object> params);

    /**
     * UploadServiceImpl sends only "headImage" in this body.
     */
    @o("/api/app/saveOrUpdateAgent")
    b_2<BaseResponse> saveOrUpdateAgent(@a Map<String, Object> params);

}
