/*
 * Implements SignRepository on top of the Retrofit SignApi service, passing each call through
 * await from RetrofitService and returning its result. Some requests are filled in from the
 * current UserProfile, using its tenantId or userId. queryDictInfo requests most dictionaries over
 * the network and builds the ORGANIZATION dictionary itself from the agency list. startExhibition
 * also reports a step to a SignService found through ARouter.
 */
package com.galravel.insurance.net.sign

import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.api.base.RetrofitService
import com.galravel.insurance.module.sign.entry.Agency
import com.galravel.insurance.module.sign.entry.AgentInfo
import com.galravel.insurance.module.sign.entry.AppInviterRequestBody
import com.galravel.insurance.module.sign.entry.CreditAuthRequestBody
import com.galravel.insurance.module.sign.entry.Dict
import com.galravel.insurance.module.sign.entry.ExamInfo
import com.galravel.insurance.module.sign.entry.FaceAuth
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody
import com.galravel.insurance.module.sign.entry.FaceAuthResult
import com.galravel.insurance.module.sign.entry.FaceAuthResultRequestBody
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody
import com.galravel.insurance.module.sign.entry.IndentityResule
import com.galravel.insurance.module.sign.entry.JobCreditAuthResult
import com.galravel.insurance.module.sign.entry.PageConfigRequestBody
import com.galravel.insurance.module.sign.entry.PageConfigResult
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody
import com.galravel.insurance.module.sign.entry.SignResult
import com.galravel.insurance.module.sign.entry.UploadFileRequestBody
import com.galravel.insurance.module.sign.entry.toDictItem
import com.galravel.insurance.sign.service.SignService
import com.galravel.insurance.module.user.bean.UploadBackInfo
import com.galravel.insurance.module.user.bean.UserProfile
import java.io.File

internal class SignApiImpl : RetrofitService<SignApi>(), SignRepository {

    /**
     * UploadFileRequestBody.fromFile builds the request body from the file at path, the mimeType
     * and the optional format, and sends it in a single upload call.
     */
    override suspend fun uploadBase64File(path: String, mimeType: String, format: String?): UploadBackInfo {
        return await(
            service.uploadBase64File(
                UploadFileRequestBody.fromFile(File(path), mimeType, format)
            )
        )
    }


    /**
     * The page code is moduleName. If await yields null, a SignException with code -1 is thrown
     * instead of returning null.
     */
    override suspend fun queryPageConfig(moduleName: String): PageConfigResult {
        return await(
            service.queryPageConfig(
                PageConfigRequestBody(
                    pageCode = moduleName,
                    tenantId = UserProfile.getUserProfile().tenantId
                )
            )
        ) ?: throw SignException(-1, "没有查到录入配置项")
    }

    override suspend fun saveSignApplyInfo(body: SignApplyInfoRequestBody): ExamInfo {
        return await(
            service.saveSignApplyInfo(body)
        )
    }

    /**
     * Parameters travel as a plain map, and certType is put in even when it is null.
     */
    override suspend fun recognizePerson(ossKey: String, imageType: String, certType: String?): IndentityResule {
        return await(
            service.recognizePerson(
                mapOf(
                    "imageType" to imageType,
                    "ossKey" to ossKey,
                    "certType" to certType
                )
            )
        )
    }

    override suspend fun getAgentInfo(): AgentInfo {
        return await(service.queryAgentInfo(UserProfile.getUserProfile().userId))
    }

    override suspend fun startExhibition(): String? {
        val sessionId = await(service.startExhibition())
        // Step 10000 is marked only when a session id came back. If the ARouter path does not
        // resolve to a SignService, the safe cast yields null and the step is skipped silently.
        if (sessionId != null) {
            (ARouter.getInstance().build("/sign/service").navigation() as? SignService)
                ?.isStepDone(10000)
        }
        return sessionId

    }

    /**
     * Example: for ["A", "ORGANIZATION"] only "A" is fetched over the network, then the agency
     * list is appended as an ORGANIZATION Dict, giving two entries.
     */
    override suspend fun queryDictInfo(dicts: Array<String>): List<Dict> {
        //网络拉取的词典
        val netDicts = arrayListOf<String>().apply {
            dicts.forEach {
                if (it != "ORGANIZATION") {
                    add(it)
                }
            }
        }
        val resultDicts = arrayListOf<Dict>()
        // The network call is skipped when only ORGANIZATION was asked for, and a null response
        // counts as no dictionaries. An empty dicts array returns an empty list without any call.
        if (netDicts.isNotEmpty())
            resultDicts.addAll(
                await(service.queryDictInfo(netDicts)) ?: emptyList()
            )

        // no ORGANIZATION dictionary was requested
        if (dicts.size == netDicts.size)
            return resultDicts

        //补齐机构字典
        val orgDict: Dict = queryAgencies().map {
            it.toDictItem()
        }.let {
            Dict("ORGANIZATION", it)
        }

        resultDicts.add(orgDict)
        return resultDicts
    }

    override suspend fun reSignApply(): Boolean {
        //端上不校验了，直接返回true
        await(service.reSignApply())
        // The server's answer is ignored, so true is returned whenever await completes without
        // throwing.
        return true
    }

    override suspend fun queryFaceAuthResult(verifyId: String?): FaceAuthResult {
        return await(service.queryFaceAuthResult(FaceAuthResultRequestBody(verifyId = verifyId)))
    }

    override suspend fun jobCreditAuth(userName: String, certNo: String, companyName: String?): JobCreditAuthResult {
        return await(service.jobCreditAuth(CreditAuthRequestBody(userName, certNo, companyName)))
    }

    override suspend fun queryAgentByMobile(userPhoneNo: String): AgentInfo {
        return await(service.queryAgentByMobile(AppInviterRequestBody(userPhoneNo)))
    }

    /**
     * Builds the same request as queryPageConfig, with type as the page code, and fails the same
     * way on a null result.
     */
    override suspend fun queryPageConfigQualification(type: String): PageConfigResult {
        return await(
            service.queryPageConfig(
                PageConfigRequestBody(
                    pageCode = type,
                    tenantId = UserProfile.getUserProfile().tenantId
                )
            )
        ) ?: throw SignException(-1, "没有查到录入配置项")
    }

    override suspend fun faceAuth(param: FaceAuthRequestBody): FaceAuth {
        return await(service.faceAuth(param))
    }

    /**
     * This is not an override. queryDictInfo uses it to build the organization dictionary.
     */
    suspend fun queryAgencies(): List<Agency> {
        return await(service.queryAgencyList())
    }

    override suspend fun saveIdentityInfo(body: IndentityInfoRequestBody): String {
        return await(
            service.saveIdentityInfo(
                body
            )
        )
    }

    override suspend fun confirmAuthenResult(back: Boolean): Any {
        return await(
            service.confirmAuthenResult(back)
        )
    }

    override suspend fun querySignApplyProgress(): SignResult? {
        return await(service.querySignApplyProgress())
    }
}
