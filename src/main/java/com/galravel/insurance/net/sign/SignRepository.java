/*
 * Declares the signing operations in suspend form: each method takes a trailing parameter named
 * continuation, of type d_2, and returns Object instead of a typed result. Several methods take
 * plain strings or arrays where SignApi takes request bodies, so implementations have to assemble
 * those bodies. DefaultImpls supplies the default appFlag for queryPageConfig when a caller omits
 * it.
 */
package com.galravel.insurance.net.sign;

import com.galravel.insurance.module.sign.entry.AgentInfo;
import com.galravel.insurance.module.sign.entry.Dict;
import com.galravel.insurance.module.sign.entry.ExamInfo;
import com.galravel.insurance.module.sign.entry.FaceAuth;
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody;
import com.galravel.insurance.module.sign.entry.FaceAuthResult;
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody;
import com.galravel.insurance.module.sign.entry.IndentityResule;
import com.galravel.insurance.module.sign.entry.JobCreditAuthResult;
import com.galravel.insurance.module.sign.entry.PageConfigResult;
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody;
import com.galravel.insurance.module.sign.entry.SignResult;
import com.galravel.insurance.module.user.bean.UploadBackInfo;

import java.util.List;

import h.v.d_2;

/**
 * <pre>
 *     desc   : 签约仓库
 * </pre>
 */
public interface SignRepository {

    /**
     * 查询签约申请的进度
     */
    Object querySignApplyProgress(d_2<? super SignResult> continuation);

    /**
     * 初始化页面配置
     */
    Object queryPageConfig(String appFlag, d_2<? super PageConfigResult> continuation) throws SignException;

    /**
     * 保存签约申请的信息
     *
     * @param signApplyInfoRequestBody 申请人信息
     */
    Object saveSignApplyInfo(SignApplyInfoRequestBody signApplyInfoRequestBody,
                             d_2<? super ExamInfo> continuation);

    /**
     * 根据手机号获取邀请人的信息
     */
    Object queryAgentByMobile(String mobile, d_2<? super AgentInfo> continuation);

    /**
     * 获取代理人的信息
     */
    Object getAgentInfo(d_2<? super AgentInfo> continuation);

    /**
     * Takes an array of type codes, whereas SignApi.queryDictInfo posts a List<String> body.
     */
    Object queryDictInfo(String[] type, d_2<? super List<Dict>> continuation);

    /**
     * Like queryPageConfig, this declares SignException, but it selects the configuration by
     * product type rather than by appFlag.
     */
    Object queryPageConfigByType(String productType,
                                 d_2<? super PageConfigResult> continuation) throws SignException;

    /**
     * 开展展业
     */
    Object startExhibition(d_2<? super String> continuation);

    /**
     * 判断是否可以签约
     */
    Object isSignAvailable(d_2<? super Boolean> continuation);

    /**
     * UploadServiceImpl fills the same three keys for a similar endpoint with fileFormat "jpg" and
     * uploadType "1". Here all three values are left to the caller.
     */
    Object uploadBase64File(String fileBase64,
                            String fileFormat,
                            String uploadType,
                            d_2<? super UploadBackInfo> continuation);

    /**
     * 保存身份证信息
     */
    Object saveIdentityInfo(IndentityInfoRequestBody indentityInfoRequestBody,
                            d_2<? super String> continuation);

    /**
     * 识别身份信息
     */
    Object recognizePerson(String param,
                           String certificateType,
                           String imageType,
                           d_2<? super IndentityResule> continuation);


    /**
     * Unlike most methods here, this passes a ready request body straight through with the same
     * type that SignApi.faceAuth takes.
     */
    Object faceAuth(FaceAuthRequestBody faceAuthRequestBody, d_2<? super FaceAuth> continuation);

    /**
     * Needs only the certificate number, not the FaceAuthResultRequestBody that SignApi expects.
     */
    Object queryFaceAuthResult(String certificateNumber,
                               d_2<? super FaceAuthResult> continuation);

    /**
     * Takes the ID type, ID number and name separately instead of a CreditAuthRequestBody.
     */
    Object jobCreditAuth(String idType,
                         String idNo,
                         String name,
                         d_2<? super JobCreditAuthResult> continuation);

    /**
     * The continuation is typed d_2<Object> with no wildcard, which matches the untyped payload of
     * SignApi.confirmAuthenResult.
     */
    Object confirmAuthenResult(boolean confirmResult, d_2<Object> continuation);

    /**
     * Static helper used for calls that omit default arguments: bit 0 of mask marks appFlag as
     * omitted, and handler is non-null only for super calls.
     */
    public static final class DefaultImpls {
        // 未传入 appFlag 时默认使用 "5"
        public static Object queryPageConfig(SignRepository signRepository,
                                             String appFlag,
                                             d_2 continuation,
                                             int mask,
                                             Object handler) throws SignException {
            // Super calls that use default arguments cannot be routed through this helper, so they
            // fail here instead of silently losing the default.
            if (handler != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: "
                                + "queryPageConfig");
            } else {
                // With mask 1, appFlag is replaced by "5" whatever was passed. With mask 0, the
                // caller's appFlag is forwarded unchanged, null included.
                return signRepository.queryPageConfig(
                        (mask & 1) != 0 ? "5" : appFlag,
                        continuation);
            }
        }
    }

}
