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

import l.b_2;
import l.r.a;
import l.r.o;
import l.r.t;

/**
 * <pre>
 *     desc   : 签约接口service
 * </pre>
 */
public interface SignApi {

    /**
     * agentId is sent under the name "agentId" rather than in a body, unlike most calls in this
     * interface.
     */
    @o("queryAgentInfo")
    b_2<BaseResponse<AgentInfo>> queryAgentInfo(@t("agentId") String agentId);

    /**
     * 查询签约申请的进度
     */
    @o("signApply/querySignApplyProgress")
    b_2<BaseResponse<SignResult>> querySignApplyProgress();

    /**
     * 初始化页面配置
     */
    @o("queryPageConfig")
    b_2<BaseResponse<PageConfigResult>> queryPageConfig(
            @a PageConfigRequestBody body);

    /**
     * 保存签约申请的信息
     *
     * @param signApplyInfoRequestBody 申请人信息
     */
    @o("signApply/saveSignApplyInfo")
    b_2<BaseResponse<ExamInfo>> saveSignApplyInfo(
            @a SignApplyInfoRequestBody signApplyInfoRequestBody);

    /**
     * 机构信息
     */
    @o("queryAgencyList")
    b_2<BaseResponse<List<Agency>>> queryAgencyList();

    /**
     * 根据手机号获取邀请人的信息
     */
    @o("queryAgentByMobile")
    b_2<BaseResponse<AgentInfo>> queryAgentByMobile(
            @a AppInviterRequestBody appInviterRequestBody);

    /**
     * 数据字典
     */
    @o("queryDictInfo")
    b_2<BaseResponse<List<Dict>>> queryDictInfo(@a List<String> body);

    /**
     * 上传图片
     */
    @o("uploadBase64File")
    b_2<BaseResponse<UploadBackInfo>> uploadBase64File(
            @a UploadFileRequestBody body);


    /**
     * 开展展业
     */
    @o("signApply/startExhibition")
    b_2<BaseResponse<String>> startExhibition();

    /**
     * 判断是否可以签约
     */
    @o("signApply/reSignApply")
    b_2<BaseResponse<Integer>> reSignApply();

    /**
     * The flag is sent under the name "hasPracticeCert". SignRepository's confirmAuthenResult
     * calls its boolean confirmResult.
     */
    @o("signApply/confirmAuthenResult")
    b_2<BaseResponse<Object>> confirmAuthenResult(@t("hasPracticeCert") boolean hasPracticeCert);

    /**
     * 保存身份证信息
     */
    @o("signApply/saveIdentityInfo")
    b_2<BaseResponse<String>> saveIdentityInfo(
            @a IndentityInfoRequestBody indentityInfoRequestBody);

    /**
     * 识别身份信息
     */
    @o("faceOcr/recognizePerson")
    b_2<BaseResponse<IndentityResule>> recognizePerson(@a Map<String, String> map);

    /**
     * The outcome of face authentication is fetched by a separate call, queryFaceAuthResult.
     */
    @o("faceOcr/faceAuth")
    b_2<BaseResponse<FaceAuth>> faceAuth(@a FaceAuthRequestBody faceAuthRequestBody);

    /**
     * The request body type here is FaceAuthResultRequestBody, not the FaceAuthRequestBody used by
     * faceAuth.
     */
    @o("faceOcr/queryFaceAuthResult")
    b_2<BaseResponse<FaceAuthResult>> queryFaceAuthResult(
            @a FaceAuthResultRequestBody faceAuthResultRequestBody);

    /**
     * The path reads "jobCreditAuthen" while the method is named jobCreditAuth. Keep the path
     * string as it is when renaming the method.
     */
    @o("signApply/jobCreditAuthen")
    b_2<BaseResponse<JobCreditAuthResult>> jobCreditAuth(
            @a CreditAuthRequestBody creditAuthRequestBody);
}
