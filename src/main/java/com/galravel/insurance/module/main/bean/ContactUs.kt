package com.galravel.insurance.module.main.bean

/**
 * 联系方式：工作电话、微信号和微信二维码图片
 */
data class ContactUs(
    var workPhone: String? = null,
    var webchat: String? = null,
    var webchatImage: String? = null
)
