/*
 * Serializable pair of non-null code and name strings.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class Category(
    var code: String,
    var name: String
) : Serializable
