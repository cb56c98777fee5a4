/*
 * Serializable face-auth data: an expire value that defaults to 0, an originalUrl and a serialNo.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class FaceAuth(
        val expire: Long = 0,
        val originalUrl: String? = null,
        val serialNo: String? = null) : Serializable
