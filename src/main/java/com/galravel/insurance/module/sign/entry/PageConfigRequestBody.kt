/*
 * Request body naming the page whose configuration is fetched and the tenant it belongs to.
 */
package com.galravel.insurance.module.sign.entry

data class PageConfigRequestBody(
    val pageCode: String? = null,
    val tenantId: String? = null
)
