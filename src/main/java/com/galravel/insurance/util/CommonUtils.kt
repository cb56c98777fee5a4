package com.galravel.insurance.util

import android.app.Activity
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.View
import androidx.core.content.res.ResourcesCompat
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter
import java.io.File

/**
 * Keeps the first [start] and last [end] characters and masks each one between with "*":
 * "110101199001011234".maskByRegex(3, 4) gives "110***********1234". Shorter strings and null
 * come back as they are.
 */
fun String?.maskByRegex(start: Int, end: Int): String? =
    this?.replace(Regex("(?<=.{$start}).(?=.{$end})"), "*")

/** 证件号脱敏 */
fun String?.maskCertNo(start: Int, end: Int): String? = maskByRegex(start, end)

/** 退出应用：结束当前任务栈中的全部页面 */
fun exitApp(activity: Activity) {
    activity.finishAffinity()
}

/** Covers each view with a block of [colorRes] while its data loads. */
fun Broccoli.addPlaceholders(colorRes: Int, vararg views: View) {
    for (view in views) {
        addPlaceholder(PlaceholderParameter.Builder().setView(view)
            .setColor(ResourcesCompat.getColor(view.resources, colorRes, null)).build())
    }
}

/**
 * A placeholder for [view]: [drawable], else the drawable [placeholderRes], else the colour
 * [colorRes], else [color]; resource ids resolve against [resources] (the view's by default).
 */
fun PlaceholderParameter.Builder.buildLoader(
    view: View,
    drawable: Drawable? = null,
    placeholderRes: Int = 0,
    color: Int = 0,
    colorRes: Int = 0,
    resources: Resources? = null
): PlaceholderParameter {
    val res = resources ?: view.resources
    setView(view)
    when {
        drawable != null -> setDrawable(drawable)
        placeholderRes != 0 -> setDrawable(ResourcesCompat.getDrawable(res, placeholderRes, null))
        colorRes != 0 -> setColor(ResourcesCompat.getColor(res, colorRes, null))
        else -> setColor(color)
    }
    return build()
}

/**
 * buildLoader as Java calls it with default arguments: in [mask], 2 stands for drawable, 4 for
 * placeholderRes, 8 for color, 16 for colorRes and 32 for resources; a set bit takes the default.
 */
fun buildLoaderDefaults(
    builder: PlaceholderParameter.Builder, view: View, drawable: Drawable?, placeholderRes: Int,
    color: Int, colorRes: Int, resources: Resources?, mask: Int, marker: Any?
): PlaceholderParameter = builder.buildLoader(
    view,
    if (mask and 2 != 0) null else drawable,
    if (mask and 4 != 0) 0 else placeholderRes,
    if (mask and 8 != 0) 0 else color,
    if (mask and 16 != 0) 0 else colorRes,
    if (mask and 32 != 0) null else resources
)

/** The file at this path, Base64-encoded (no line breaks). */
fun String.encodeImageBase64(): String = Base64.encodeToString(File(this).readBytes(), Base64.NO_WRAP)
