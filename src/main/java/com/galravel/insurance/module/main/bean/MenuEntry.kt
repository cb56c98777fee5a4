/*
 * Describes one menu button: its label, icon source, link, target and whether it is in the user's
 * frequent list. The eight targetType checks decide how a tap opens it, and getAppIconDTO reduces
 * an entry to its icon code and order for saving.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * 首页/全部功能里的一个菜单按钮；targetType 决定点击后的打开方式（见 MenuInfo.getEntry）
 */
class MenuEntry : Serializable {
    var menuBtnId: String? = null
    var menuBtnName: String? = null
    // "web" 网络图标 / "native" 本地图标
    var iconType: String? = null
    var iconUrl: String? = null
    var icon: String? = null
    var url: String? = null
    var describe: String? = null
    var iconCode: String? = null
    var needLogin: Boolean? = null
    var category: String? = null
    var urlType: String? = null
    /**
     * Copied into UpdateMenuEntry.sort by getAppIconDTO, so it sets the saved position.
     */
    var order: Int = 0
    var allIcon: String? = null
    // 是否已加入常用功能
    @get:JvmName("isAdd")
    var add: Boolean = false
    var delete: String? = null
    var personalTools: Boolean = false
    var targetType: String? = null
    var target: MenuAction? = null

    /**
     * Each targetType check compares exactly and case-sensitively; a null targetType makes all
     * eight false.
     */
    val isXinxueYuan: Boolean get() = targetType == "xinxueyuan"
    val isNative: Boolean get() = targetType == "native"
    val isWebview: Boolean get() = targetType == "webview"
    val isNoToolbarWebview: Boolean get() = targetType == "No_web_toolbar"
    val isRedirect: Boolean get() = targetType == "redirect"
    val isWebToolbar: Boolean get() = targetType == "web"
    val isTodo: Boolean get() = targetType == "todo"
    val isWechatCustomerService: Boolean get() = targetType == "web_wechatservice"

    /**
     * 没有菜单 id 的占位条目
     */
    fun isEmpty(): Boolean = menuBtnId.isNullOrEmpty()

    /**
     * 保存常用功能时上传的条目
     */
    fun getAppIconDTO(): UpdateMenuEntry = UpdateMenuEntry(iconCode, order)

    /**
     * Lists only five fields, so icon, link and target details don't appear in logs.
     */
    override fun toString(): String = "MenuEntry(menuBtnId=$menuBtnId, menuBtnName=$menuBtnName, iconCode=$iconCode, order=$order, add=$add)"
}
