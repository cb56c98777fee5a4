package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * 首页entry
 */
data class AppMainEntry(
    var appName: String?,
    var latestVersion: String?,
    var latestVersionLink: String?,
    var isSupportVersion: Boolean?,
    var messageNums: Int = 0,
    var middleBannerList: MutableList<BannerInfo>,
    var topBannerList: MutableList<BannerInfo>,
    var goodsList: MutableList<GoodsEntry>,
    var iconResultVOs: MutableList<MenuInfo>,
    var appCategoryList: MutableList<Category>,
    var announcementInfoVOS: List<AnnouncementVo>?,
    var appMsgListVO: EntryList<MessageEntry>
) : Serializable
