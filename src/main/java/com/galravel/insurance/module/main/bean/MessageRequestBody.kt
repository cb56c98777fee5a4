package com.galravel.insurance.module.main.bean

/**
 * 消息大类列表的查询条件，都不填时查全部
 */
data class MessageRequestBody(
    var majorCategory: String? = null,
    var readState: String? = null,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var title: String? = null
)
