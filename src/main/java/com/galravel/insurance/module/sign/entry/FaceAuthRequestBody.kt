/*
 * Request body for face authentication with identity fields, an auth mode and a callback URL.
 */
package com.galravel.insurance.module.sign.entry

/**
 * The secondary constructor requires callback and always leaves faceAuthMode at its default.
 */
data class FaceAuthRequestBody(
        val userName: String? = null,
        val certiNo: String? = null,
        val certType: String? = null,
        val faceAuthMode: FaceAuthMode = FaceAuthMode.TENCENT,
        val callbackUrl: String = "https://www.baidu.com"
) {
    // 调用方以 name / idCardNo / callback 命名参数
    constructor(name: String?, idCardNo: String?, certType: String? = null, callback: String) :
            this(name, idCardNo, certType, callbackUrl = callback)
}
