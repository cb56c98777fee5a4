/*
 * Holds one non-null, read-only link string, compared by value as a data class.
 */
package com.galravel.insurance.module.main.bean

data class XinxueYuanResponseBean (val link: String)
