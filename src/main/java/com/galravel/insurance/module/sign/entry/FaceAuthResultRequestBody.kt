package com.galravel.insurance.module.sign.entry

/**
 * 查询人脸识别结果，verifyId 为发起识别时返回的 serialNo
 */
data class FaceAuthResultRequestBody(
    val verifyId: String? = null
)
