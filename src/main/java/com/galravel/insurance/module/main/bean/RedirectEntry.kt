/*
 * Serializable data class holding one mutable redirect string for Java serialization.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class RedirectEntry(
    var redirect: String
) : Serializable
