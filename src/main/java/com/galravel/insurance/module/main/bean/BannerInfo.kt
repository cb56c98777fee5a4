package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * Desc banner data
 */
data class BannerInfo(
    var imgUrl: String?,
    var link: String,
    var sort: Int = 0
) : Serializable
