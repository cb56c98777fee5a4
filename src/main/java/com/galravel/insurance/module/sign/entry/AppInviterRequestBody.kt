package com.galravel.insurance.module.sign.entry

/**
 * 按手机号查询邀请人
 */
data class AppInviterRequestBody(
    val mobile: String? = null
)
