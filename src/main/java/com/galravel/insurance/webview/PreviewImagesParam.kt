/*
 * Mutable data class pairing a list of URL strings with an index.
 */
package com.galravel.insurance.webview

data class PreviewImagesParam(var urls: ArrayList<String>, var index: Int)
