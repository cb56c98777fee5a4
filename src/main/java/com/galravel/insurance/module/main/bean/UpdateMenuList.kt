/*
 * Wraps a non-null list of UpdateMenuEntry values in the single mutable field voList.
 */
package com.galravel.insurance.module.main.bean

data class UpdateMenuList(var voList: List<UpdateMenuEntry>)
