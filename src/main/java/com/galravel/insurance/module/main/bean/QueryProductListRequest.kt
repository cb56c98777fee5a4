/*
 * Mutable data class with three nullable fields: goods type, likeTitle text and a string list.
 */
package com.galravel.insurance.module.main.bean

data class QueryProductListRequest(
    var goodsType: String?,
    var likeTitle: String?,
    var more: MutableList<String>?,
)
