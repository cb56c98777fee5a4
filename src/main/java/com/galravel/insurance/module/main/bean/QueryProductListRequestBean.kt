/*
 * Mutable data class of nullable filter fields plus paging values; all nine must be passed, but
 * only pageIndex and pageSize reject null.
 */
package com.galravel.insurance.module.main.bean

data class QueryProductListRequestBean(
    var category: Int?,
    var goodsType: String?,
    var firstPageShow: Boolean?,
    var firstPageNew: Boolean?,
    var insurerCodes: List<String>?,
    var likeTitle: String?,
    var more: List<String>?,
    var pageIndex: Int,
    var pageSize: Int
)
