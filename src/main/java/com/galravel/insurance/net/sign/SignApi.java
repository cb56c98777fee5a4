/*
 * Declares the Retrofit endpoints for the signing-application flow: agent and inviter lookup,
 * progress, page configuration, applicant data, agencies, dictionaries, base64 uploads, identity
 * and face checks, and credit authentication. Each returns Call<BaseResponse<T>>, the shape that
 * CallAwaitKt.await accepts, so a failure surfaces there as SignException. Most paths are relative
 * to the base URL, and several endpoints take no body at all.
 */
package com.galravel.insurance.net.sign;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.sign.entry.Agency;
import com.galravel.insurance.module.sign.entry.AgentInfo;
import com.galravel.insurance.module.sign.entry.AppInviterRequestBody;
import com.galravel.insurance.module.sign.entry.CreditAuthRequestBody;
import com.galravel.insurance.module.sign.entry.Dict;
import com.galravel.insurance.module.sign.entry.ExamInfo;
import com.galravel.insurance.module.sign.entry.FaceAuth;
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody;
import com.galravel.insurance.module.sign.entry.FaceAuthResult;
import com.galravel.insurance.module.sign.entry.FaceAuthResultRequestBody;
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody;
import com.galravel.insurance.module.sign.entry.IndentityResule;
import com.galravel.insurance.module.sign.entry.JobCreditAuthResult;
import com.galravel.insurance.module.sign.entry.PageConfigRequestBody;
import com.galravel.insurance.module.sign.entry.PageConfigResult;
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody;
import com.galravel.insurance.module.sign.entry.SignResult;
import com.galravel.insurance.module.sign.entry.UploadFileRequestBody;
import com.galravel.insurance.module.user.bean.UploadBackInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <pre>
 *     desc   : 签约接口service
 * </pre>
 */
public interface SignApi {

    /**
     * Although this is a POST, agentId travels as a query parameter and no body is sent. An
     * agentId of 42 produces queryAgentInfo?agentId=42.
     */
    @POST("queryAgentInfo")
    Call<BaseResponse<AgentInfo>> queryAgentInfo(@Query("agentId") String agentId);

    /**
     * 查询签约申请的进度
     */
    @POST("signApply/querySignApplyProgress")
    Call<BaseResponse<SignResult>> querySignApplyProgress();

    /**
     * 初始化页面配置
     */
    @POST("queryPageConfig")
    Call<BaseResponse<PageConfigResult>> queryPageConfig(
            @Body PageConfigRequestBody body);

    /**
     * 保存签约申请的信息
     *
     * @param signApplyInfoRequestBody 申请人信息
     */
    @POST("signApply/saveSignApplyInfo")
    Call<BaseResponse<ExamInfo>> saveSignApplyInfo(
            @Body SignApplyInfoRequestBody signApplyInfoRequestBody);

    /**
     * 机构信息
     */
    @POST("queryAgencyList")
    Call<BaseResponse<List<Agency>>> queryAgencyList();

    /**
     * 根据手机号获取邀请人的信息
     */
    @POST("queryAgentByMobile")
    Call<BaseResponse<AgentInfo>> queryAgentByMobile(
            @Body AppInviterRequestBody appInviterRequestBody);

    /**
     * 数据字典
     */
    @POST("queryDictInfo")
    Call<BaseResponse<List<Dict>>> queryDictInfo(@Body List<String> body);

    /**
     * 上传图片
     */
    @POST("uploadBase64File")
    Call<BaseResponse<UploadBackInfo>> uploadBase64File(
            @Body UploadFileRequestBody body);


    /**
     * 开展展业
     */
    @POST("signApply/startExhibition")
    Call<BaseResponse<String>> startExhibition();

    /**
     * 判断是否可以签约
     */
    @POST("signApply/reSignApply")
    Call<BaseResponse<Integer>> reSignApply();

    /**
     * Retrofit writes the boolean as text, so true becomes ?hasPracticeCert=true. The untyped
     * Object payload means callers must cast whatever the converter produces.
     */
    @POST("signApply/confirmAuthenResult")
    Call<BaseResponse<Object>> confirmAuthenResult(@Query("hasPracticeCert") boolean hasPracticeCert);

    /**
     * 保存身份证信息
     */
    @POST("signApply/saveIdentityInfo")
    Call<BaseResponse<String>> saveIdentityInfo(
            @Body IndentityInfoRequestBody indentityInfoRequestBody);

    /**
     * 识别身份信息
     */
    @POST("faceOcr/recognizePerson")
    Call<BaseResponse<IndentityResule>> recognizePerson(@Body Map<String, String> map);

    /**
     * Returns a FaceAuth, while queryFaceAuthResult returns a separate FaceAuthResult type built
     * from its own request body.
     */
    @POST("faceOcr/faceAuth")
    Call<BaseResponse<FaceAuth>> faceAuth(@Body FaceAuthRequestBody faceAuthRequestBody);

    /**
     * Takes only its request body. The repository counterpart of this method receives just a
     * certificate number.
     */
    @POST("faceOcr/queryFaceAuthResult")
    Call<BaseResponse<FaceAuthResult>> queryFaceAuthResult(
            @Body FaceAuthResultRequestBody faceAuthResultRequestBody);

    /**
     * The path segment is jobCreditAuthen while the method is named jobCreditAuth, so a search for
     * the endpoint needs the full path text.
     */
    @POST("signApply/jobCreditAuthen")
    Call<BaseResponse<JobCreditAuthResult>> jobCreditAuth(
            @Body CreditAuthRequestBody creditAuthRequestBody);
}
