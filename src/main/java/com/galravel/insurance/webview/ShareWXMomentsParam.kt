/*
 * Mutable data class pairing a type string with a link string.
 */
package com.galravel.insurance.webview

data class ShareWXMomentsParam(var type: String, var link: String)
