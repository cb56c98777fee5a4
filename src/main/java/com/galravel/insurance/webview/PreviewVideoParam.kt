/*
 * Mutable data class holding a single url string, with generated equality.
 */
package com.galravel.insurance.webview

data class PreviewVideoParam(var url: String)
