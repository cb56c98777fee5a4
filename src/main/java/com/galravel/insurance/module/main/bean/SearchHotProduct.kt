/*
 * Holds one hot-search product entry: goods identity, insurer, shelf and status flags, display
 * settings and order, and tenant.
 */
package com.galravel.insurance.module.main.bean

/**
 * Only insurerCode and isRegistration are mutable and have defaults ("0" and true); all other
 * fields must be supplied.
 */
data class SearchHotProduct(
    val dismountTime: String,
    val firstPageShow: Int,
    val gmtModified: String,
    val goodsCategory: Int,
    val goodsCode: String,
    val goodsName: String,
    val goodsStatus: Int,
    val goodsType: String,
    val hitTheShelvesStatus: Int,
    val insurerName: String,
    val showConfig: String,
    val showOrder: Int,
    val tenantId: String,
    var insurerCode: String = "0",
    var isRegistration: Boolean? = true
)
