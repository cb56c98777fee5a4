/*
 * Dictionary tree node; each item may nest child DictItem entries.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class DictItem(
    // 字典码
    var code: String ? = null,
    // 字典值
    var name: String ? = null,
    // 扩展字段
    var extra: String ? = null,
    // 子项目
    var children: List<DictItem> ? = null
) : Serializable {
    /**
     * Shows name, or empty text when name is null.
     */
    override fun toString(): String {
        return name ?: ""
    }
}
