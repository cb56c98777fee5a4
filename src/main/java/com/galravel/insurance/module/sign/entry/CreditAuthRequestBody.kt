/*
 * Request payload holding a certificate number, a name and a certificate type, each optional.
 */
package com.galravel.insurance.module.sign.entry

data class CreditAuthRequestBody(
        val certNo: String? = null,
        val name: String? = null,
        val certType: String? = null
)
