package com.galravel.insurance.module.main.bean

/**
 * 保险公司
 */
data class InsuranceCompany(
    var insurerCode: String? = null,
    var insurerName: String? = null
)
