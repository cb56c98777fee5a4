/*
 * Both functions pass the receiver as the first argument and return whatever ViewGroupKt returns.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.view.View
import android.view.ViewGroup

// Kotlin 以扩展函数调用 ViewGroupKt（Java 写成的静态方法）

fun ViewGroup.collectChildViews(): List<View> = ViewGroupKt.collectChildViews(this)

fun ViewGroup.forEachChild(action: (Int, View) -> Unit) = ViewGroupKt.forEachChild(this, action)
