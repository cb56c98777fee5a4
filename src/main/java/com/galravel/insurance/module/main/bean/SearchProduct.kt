/*
 * Describes one product card found by search, with its title, description, price, image, label,
 * tags and share link.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * Implements Serializable; shareLink alone is mutable and nullable.
 */
data class SearchProduct(
    val desc: String,
    val image: String,
    val indexShow: Boolean,
    val label: String,
    val price: String,
    var shareLink: String?,
    val specialty: List<String>,
    val title: String,
    val goodsCode: String
) : Serializable
