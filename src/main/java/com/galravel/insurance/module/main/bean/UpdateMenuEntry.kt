package com.galravel.insurance.module.main.bean

/**
 * 常用功能的一项：按 iconCode 标识，sort 为排列顺序
 */
data class UpdateMenuEntry(
    var iconCode: String? = null,
    var sort: Int = 0
)
