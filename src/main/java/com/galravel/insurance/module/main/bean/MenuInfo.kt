/*
 * Holds one menu item and turns it into a MenuEntry through getEntry, which copies most fields
 * directly and derives the icon type, target type and action string from icon, urlType and url.
 */
package com.galravel.insurance.module.main.bean

import com.galravel.insurance.module.user.bean.UserProfile

import java.io.Serializable

data class MenuInfo(
    var id: Int?,
    var icon: String? = null,
    var name: String? = null,
    var urlType: String? = null,
    var url: String? = null,
    var describe: String? = null,
    var category: String? = null,
    var sort: Int = 0,
    var tenantId: Long?,
    var isAllIcon: String? = null,
    var needLogin: Boolean? = null,
    var personalTools: Boolean = false,
    var iconCode: String? = null,
    var isDelete: String? = null
) : Serializable {
    fun getEntry(): MenuEntry {
        val entry = MenuEntry()
        entry.menuBtnId = id.toString()
        entry.menuBtnName = name
        entry.iconType = if (icon?.startsWith("http") == true) "web" else "native"
        entry.iconUrl = icon
        entry.order = sort
        entry.allIcon = isAllIcon
        entry.icon = icon
        entry.url = url
        entry.describe = describe
        entry.iconCode = iconCode
        entry.needLogin = needLogin
        entry.order = sort
        entry.category = category
        entry.urlType = urlType
        entry.add = personalTools
        entry.delete = isDelete
        entry.personalTools = personalTools

        // Any urlType not listed, including null and "5", falls through to "web".
        entry.targetType = when (urlType) {
            "1" -> "redirect"
            "2" -> "No_web_toolbar"
            "3" -> "native"
            "7" -> "web_wechatservice"
            "8" -> "xinxueyuan"
            else -> "web"
        }
        val action = MenuAction()
        action.action = url

        // urlType "5" pages get the user's token as a query parameter
        if (urlType == "5") {
            // The token is read from UserProfile at each call, so url "a/b" gives "a/b?token="
            // followed by the current token.
            action.action = "$url?token=${UserProfile.getUserProfile().token}"
        }

        entry.target = action
        return entry

    }
}
