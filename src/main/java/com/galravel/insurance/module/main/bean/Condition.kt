/*
 * Carries one goods entry's fields, such as code, name, type, insurer, status flags, show order,
 * tenant id and times held as strings, all required and non-null.
 */
package com.galravel.insurance.module.main.bean

data class Condition(

    var dismountTime: String,
    var firstPageShow: Int,
    var gmtModified: String,
    var goodsCategory: Int,
    var goodsCode: String,
    var goodsName: String,
    var goodsStatus: Int,
    var goodsType: String,
    var hitTheShelvesStatus: Int,
    var insurerName: String,
    var showConfig: String,
    var showOrder: Int,
    var tenantId: String
)
