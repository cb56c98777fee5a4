package com.galravel.insurance.module.main.bean

/**
 * 按类型和标题查询的产品列表
 */
data class ProductListBean(
    var list: List<GoodsEntry>? = null
)
