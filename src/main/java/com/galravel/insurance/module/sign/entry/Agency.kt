@file:JvmName("AgencyExtensions")

package com.galravel.insurance.module.sign.entry

import java.io.Serializable

/**
 * 机构，childList 为下级机构
 */
data class Agency(
    val id: Long? = null,
    val code: String? = null,
    val name: String? = null,
    val childList: List<Agency>? = null
) : Serializable

/**
 * 转为字典项（实现见 AgencyKt）
 */
fun Agency.toDictItem(): DictItem = AgencyKt.toDictItem(this)
