/*
 * Face-auth outcome; status defaults to AuthStatus.FAIL when it is not supplied.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class FaceAuthResult(
    val status: AuthStatus = AuthStatus.FAIL,
    val statusDesc: String? = null
) : Serializable
