/*
 * Response wrapper around one PageConfig, which is null when absent.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class PageConfigResult(
    val pageConfig: PageConfig? = null
) : Serializable
