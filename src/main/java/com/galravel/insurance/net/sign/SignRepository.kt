/*
 * Declares the suspend calls the signing flow makes to the backend. They cover apply progress and
 * page configuration, saving apply and identity data, agent and dictionary lookups, uploading and
 * recognising ID images, and starting and checking face and job-credit checks. Each call suspends
 * until its result arrives. The default methods only forward to another member, so an
 * implementation has to supply just the abstract ones.
 */
package com.galravel.insurance.net.sign

import com.galravel.insurance.module.sign.entry.AgentInfo
import com.galravel.insurance.module.sign.entry.Dict
import com.galravel.insurance.module.sign.entry.ExamInfo
import com.galravel.insurance.module.sign.entry.FaceAuth
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody
import com.galravel.insurance.module.sign.entry.FaceAuthResult
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody
import com.galravel.insurance.module.sign.entry.IndentityResule
import com.galravel.insurance.module.sign.entry.JobCreditAuthResult
import com.galravel.insurance.module.sign.entry.PageConfigResult
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody
import com.galravel.insurance.module.sign.entry.SignResult
import com.galravel.insurance.module.user.bean.UploadBackInfo

/**
 * <pre>
 *     desc   : 签约仓库（SignRepository.java 是它的 Java 形式）
 * </pre>
 * 失败时抛出 SignException
 */
interface SignRepository {

    /**
     * 查询签约申请的进度，尚未申请签约时为 null
     */
    suspend fun querySignApplyProgress(): SignResult?

    /**
     * 初始化页面配置，未传入时默认使用 "5"
     */
    suspend fun queryPageConfig(moduleName: String = "5"): PageConfigResult

    /**
     * 保存签约申请的信息
     */
    suspend fun saveSignApplyInfo(body: SignApplyInfoRequestBody): ExamInfo

    /**
     * 根据手机号获取邀请人的信息
     */
    suspend fun queryAgentByMobile(userPhoneNo: String): AgentInfo

    /**
     * 获取代理人的信息
     */
    suspend fun getAgentInfo(): AgentInfo

    /**
     * 一次可查询多种字典
     */
    suspend fun queryDictInfo(dicts: Array<String>): List<Dict>

    /**
     * Wraps the one name in a one-element array, so the result is what the array form returns for
     * that name alone.
     */
    suspend fun queryDictInfo(dict: String): List<Dict> = queryDictInfo(arrayOf(dict))

    suspend fun queryPageConfigQualification(type: String): PageConfigResult

    /**
     * Another name for queryPageConfigQualification: the product type is passed through unchanged
     * as its type.
     */
    suspend fun queryPageConfigByType(productType: String): PageConfigResult = queryPageConfigQualification(productType)

    /**
     * 开展展业
     */
    suspend fun startExhibition(): String?

    /**
     * 判断是否可以签约
     */
    suspend fun reSignApply(): Boolean

    /**
     * Gives the same answer as reSignApply, so an implementation that overrides only reSignApply
     * changes both.
     */
    suspend fun isSignAvailable(): Boolean = reSignApply()

    /**
     * 上传图片文件，返回其地址
     */
    suspend fun uploadBase64File(path: String, mimeType: String, format: String?): UploadBackInfo

    /**
     * 保存身份证信息
     */
    suspend fun saveIdentityInfo(body: IndentityInfoRequestBody): String

    /**
     * 识别身份信息
     */
    suspend fun recognizePerson(ossKey: String, imageType: String, certType: String?): IndentityResule

    /**
     * The FaceAuth returned here carries the serialNo that queryFaceAuthResult later takes as
     * verifyId.
     */
    suspend fun faceAuth(param: FaceAuthRequestBody): FaceAuth

    /**
     * 按发起人脸识别时返回的 serialNo 查询结果
     */
    suspend fun queryFaceAuthResult(verifyId: String?): FaceAuthResult

    /**
     * companyName may be null, while the name and certificate number are required.
     */
    suspend fun jobCreditAuth(userName: String, certNo: String, companyName: String?): JobCreditAuthResult

    suspend fun confirmAuthenResult(back: Boolean): Any
}
