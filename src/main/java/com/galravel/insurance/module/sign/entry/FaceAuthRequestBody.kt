package com.galravel.insurance.module.sign.entry

/**
 * Face auth uses TENCENT mode and a fixed callbackUrl unless the caller passes other values.
 */
data class FaceAuthRequestBody(
        val userName: String? = null,
        val certiNo: String? = null,
        val certType: String? = null,
        val faceAuthMode: FaceAuthMode = FaceAuthMode.TENCENT,
        val callbackUrl: String = "https://www.baidu.com"
)
