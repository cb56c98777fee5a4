/*
 * Serializable holder of a company, a person's name and a practicecode, each nullable.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class CreditInfo(
    val company: String? = null,
    val name: String? = null,
    val practicecode: String? = null
) : Serializable
