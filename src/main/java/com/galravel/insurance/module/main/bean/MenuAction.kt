package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * 菜单的跳转动作：action 为地址或页面名，params 为 JSON 参数
 */
class MenuAction : Serializable {
    var action: String? = null
    var params: String? = null
}
