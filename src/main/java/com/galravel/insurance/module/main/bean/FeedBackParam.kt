package com.galravel.insurance.module.main.bean

/**
 * 意见反馈
 */
data class FeedBackParam(
    var loginName: String? = null,
    var opinionContent: String? = null,
    var opinionImg: String? = null,
    var opinionType: String? = null,
    var userEmail: String? = null,
    var userTel: String? = null
)
