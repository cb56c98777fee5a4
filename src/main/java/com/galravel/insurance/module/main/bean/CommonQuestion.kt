package com.galravel.insurance.module.main.bean

/**
 * 常见问题
 */
data class CommonQuestion(
    var title: String? = null,
    var content: String? = null
)
