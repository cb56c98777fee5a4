package com.galravel.insurance.module.main.bean

/**
 * 分页的产品列表，total 为符合条件的总数
 */
data class ProductListBeanResponse(
    var list: List<GoodsEntry>? = null,
    var total: Int = 0
)
