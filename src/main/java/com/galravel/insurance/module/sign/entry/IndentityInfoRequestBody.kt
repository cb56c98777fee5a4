package com.galravel.insurance.module.sign.entry

import java.io.Serializable

/**
 * 身份证信息：识别结果和证件正反面图片地址，提交时保存
 */
data class IndentityInfoRequestBody(
    var name: String? = null,
    var certNo: String? = null,
    var address: String? = null,
    var birthday: String? = null,
    var nation: String? = null,
    var sex: String? = null,
    var certType: String? = null,
    var certBackUrl: String? = null,
    var certPositiveUrl: String? = null
) : Serializable {
    /**
     * 姓名和证件号都已识别
     */
    fun isNotEmpty(): Boolean = !name.isNullOrEmpty() && !certNo.isNullOrEmpty()
}
