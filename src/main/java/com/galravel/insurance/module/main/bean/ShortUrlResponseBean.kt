/*
 * Holds a shortened link together with its separate short-link code.
 */
package com.galravel.insurance.module.main.bean

data class ShortUrlResponseBean(
    val shortLink: String,
    val shortLinkCode: String
)
