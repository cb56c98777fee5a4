package com.galravel.insurance.module.main.bean

/**
 * 修改一条消息的状态，如 state = "Y" 标为已读
 */
data class MessageOptRequestBody(
    var notifyId: String? = null,
    var state: String? = null
)
