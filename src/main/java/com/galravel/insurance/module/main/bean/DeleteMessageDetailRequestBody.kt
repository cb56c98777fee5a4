/*
 * Serializable body holding an optional array of notify ids, null by default.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * Generated equals and hashCode compare notifyIds by array reference, not contents.
 */
data class DeleteMessageDetailRequestBody(
    var notifyIds: IntArray? = null
) : Serializable
