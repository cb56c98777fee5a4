package com.galravel.insurance.module.sign.entry

import java.io.Serializable

/**
 * 签约页面配置：items 为要填写的表单项，declare 为声明文字，files / fileList 为声明里提到的文件名和地址
 */
data class PageConfig(
    val items: List<String>? = null,
    val tip: String? = null,
    val declare: String? = null,
    val files: List<String>? = null,
    val fileList: List<String>? = null
) : Serializable
