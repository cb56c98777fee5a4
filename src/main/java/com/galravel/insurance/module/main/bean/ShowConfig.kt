/*
 * Holds one display item's text, links, images, price and feature list as a mutable, Serializable
 * bean.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class ShowConfig(
    var indexShow: Boolean? = true,
    var label: String? = null,
    var link: String? = null,
    var title: String? = null,
    var goodsCode: String? = null,
    var desc: String? = null,
    var shareLink: String? = null,
    var img: String? = null,
    var image: String? = null,
    var specialty: List<String>? = null,
    var price: String? = null,
    var wechatMoments: String? = null,
    var promotion: Boolean? = true,
):Serializable
