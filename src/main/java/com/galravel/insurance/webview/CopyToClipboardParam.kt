/*
 * Mutable data class carrying a single copy string, with generated equality.
 */
package com.galravel.insurance.webview

data class CopyToClipboardParam(var copy: String)
