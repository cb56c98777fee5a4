/*
 * Holds one non-null, read-only iconCode string, compared by value as a data class.
 */
package com.galravel.insurance.module.main.bean

data class XinxueYuanRequestBean(val iconCode:String)
