package com.galravel.insurance.module.main.bean

/*
* 产品
* */
data class GoodsVO(
    val dismountTime: Any?,
    val firstPageShow: Int,
    val gmtModified: String,
    val goodsCategory: Int,
    val goodsCode: String,
    val goodsName: String,
    val goodsStatus: Int,
    val goodsType: String,
    val hitTheShelvesStatus: Any?,
    val insurerName: String,
    val showConfig: String,
    val showOrder: Int,
    val tenantId: String,
    var insurerCode : String = "0",
    var isRegistration: Boolean? = true
)
