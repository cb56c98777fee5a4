/*
 * Holds one product record as a mutable data class whose fields all have defaults, so it can be
 * built empty and filled later, and implements Serializable for Java serialization.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * gmtModified and insurerCode default to the string "0", not null, while isRegistration is
 * nullable but starts as true.
 */
data class GoodsEntry(
    var id:Int=0,
    var tenantId:Long=0,
    var goodsCode:String?=null,
    var goodsName:String?=null,
    var goodsType:String?=null,
    var goodsCategory:String?=null,
    var insurerName:String?=null,
    var goodsStatus:Int=0,
    var hitTheShelvesStatus:String?=null,
    var firstPageShow:Int=0,
    var showOrder:Int=0,
    var showConfig:String?=null,
    var gmtModified: String = "0",
    var dismountTime: String? = null,
    var saleStatus: Int=0,
    var showListConfStatus: Int=0,
    var insurerCode : String = "0",
    var isRegistration: Boolean? = true
):Serializable
