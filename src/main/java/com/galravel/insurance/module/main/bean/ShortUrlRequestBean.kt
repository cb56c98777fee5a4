/*
 * Pairs the original URL to shorten with the tenant it belongs to.
 */
package com.galravel.insurance.module.main.bean

data class ShortUrlRequestBean (
	val originUrl: String,
	val tenantId: String
)
