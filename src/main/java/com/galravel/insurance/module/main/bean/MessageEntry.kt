/*
 * Holds one notification as returned by the message list endpoints, with a helper that reads its
 * creation time as a Date.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable
import java.util.Date

/**
 * 一条通知消息；列表接口按大类（majorCategory）汇总，详情接口返回该类下的每条消息
 */
data class MessageEntry(
    var notifyId: Int? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var icon: String? = null,
    var link: String? = null,
    // "Y" 已读 / "N" 未读
    var readState: String? = null,
    var majorCategory: String? = null,
    var majorTitle: String? = null,
    var unreadNum: String? = null,
    var content: String? = null,
    var urlList: List<String> = emptyList(),
    var minorCategory: String? = null,
    var minorTitle: String? = null,
    var sender: String? = null,
    // 创建时间，毫秒
    var createTime: Long? = null
) : Serializable {
    /**
     * Builds a new Date on each read; null when createTime is null.
     */
    val createDate: Date?
        get() = createTime?.let { Date(it) }
}
