/*
 * Mutable data class pairing a list of URL strings with a cbname.
 */
package com.galravel.insurance.webview

data class DownLoadImageParam(var urls: ArrayList<String>, var cbname: String)
