/*
 * Serializable body with optional version and app type strings, null by default.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class AppMainRequestBody(
    var version: String? = null,
    var appType: String? = null
) : Serializable
