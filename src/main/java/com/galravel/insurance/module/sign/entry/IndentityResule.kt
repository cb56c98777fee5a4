package com.galravel.insurance.module.sign.entry

/**
 * 证件识别结果
 */
data class IndentityResule(
    val name: String? = null,
    val identityCode: String? = null,
    val address: String? = null,
    val birthday: String? = null,
    val nation: String? = null,
    val sex: String? = null
)
