/*
 * Immutable data class carrying only a goods code string, which alone decides equality.
 */
package com.galravel.insurance.module.main.bean

data class QueryPosterRequestBean(
    val goodsCode: String
)
