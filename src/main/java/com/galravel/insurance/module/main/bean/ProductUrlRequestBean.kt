/*
 * Data class bundling goods code, goods type, insurer code and token as non-null strings.
 */
package com.galravel.insurance.module.main.bean

data class ProductUrlRequestBean(
    var goodsCode: String,
    var goodsType: String,
    var insurerCode: String,
    var token: String
)
