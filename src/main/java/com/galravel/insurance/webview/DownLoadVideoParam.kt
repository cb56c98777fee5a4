/*
 * Mutable data class pairing one url string with a cbname string.
 */
package com.galravel.insurance.webview

data class DownLoadVideoParam(var url: String, var cbname: String)
