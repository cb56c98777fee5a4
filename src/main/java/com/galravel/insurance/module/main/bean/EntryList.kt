/*
 * Generic page of items with page number, size and total, each zero by default; datas may be null.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * Serializing succeeds only if the list and its T elements are serializable too.
 */
data class EntryList<T>(
    var datas: List<T>?,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var total: Int = 0
) : Serializable
