/*
 * Groups a non-null list of menu items under one category name.
 */
package com.galravel.insurance.module.main.bean

data class MenuWrap(
    var category: String,
    var appIconDTOList: List<MenuInfo>
)
