/*
 * Paging request for messages, with the page number and size defaulting to zero.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class MessageDetailRequestBody(
    var majorCategory: String? = null,
    var pageNum: Int = 0,
    var pageSize: Int = 0
) : Serializable
