/*
 * Data class wrapping one mutable, non-null string field named link.
 */
package com.galravel.insurance.module.main.bean

data class ProductUrlResponseBean(
    var link: String
)
