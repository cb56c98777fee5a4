package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * 启动问候页：pageType 为 BIRTHDAY / ENTRY_ANNIVERSARY / DAILY_MESSAGE
 */
data class LoadingPageResponse(
    var pageType: String? = null,
    var name: String? = null,
    var entryYears: String? = null,
    var entryDays: String? = null,
    // 日期，格式 y-m-d
    var solarDate: String = "",
    var pictureUrl: String? = null
) : Serializable
