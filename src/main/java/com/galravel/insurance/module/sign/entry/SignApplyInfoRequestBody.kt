/*
 * Holds the signing applicant's details that are sent to the server; every property is nullable
 * and mutable. fromMap builds an instance from a form's key-to-value map by looking up each
 * property's own name. Keys missing from the map leave that property null, and keys not listed are
 * ignored.
 */
package com.galravel.insurance.module.sign.entry

/**
 * 签约申请人信息，字段名即表单项的 key（见 SignFormConfig）
 */
data class SignApplyInfoRequestBody(
    var name: String? = null,
    var certNo: String? = null,
    var mobile: String? = null,
    var smsCode: String? = null,
    var degree: String? = null,
    var politics: String? = null,
    var province: String? = null,
    var city: String? = null,
    var town: String? = null,
    var inviterName: String? = null,
    var inviterMobile: String? = null,
    var agencyCode: String? = null,
    var agencyName: String? = null,
    var agencyId: String? = null
) {
    companion object {
        /**
         * Java callers can write SignApplyInfoRequestBody.fromMap(map) directly, without going
         * through Companion.
         */
        @JvmStatic
        fun fromMap(map: Map<String, String?>): SignApplyInfoRequestBody = SignApplyInfoRequestBody(
            map["name"], map["certNo"], map["mobile"], map["smsCode"], map["degree"], map["politics"],
            map["province"], map["city"], map["town"], map["inviterName"], map["inviterMobile"],
            map["agencyCode"], map["agencyName"], map["agencyId"]
        )
    }
}
