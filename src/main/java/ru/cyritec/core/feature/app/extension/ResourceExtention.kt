/*
 * Converts between dp and pixels using the system display density; with density 2, 16.dp is 32 and
 * 33.px is 16 after truncation.
 */
package ru.cyritec.core.feature.app.extension

import android.content.res.Resources
import android.util.DisplayMetrics

val resources: Resources = Resources.getSystem()
val displayMetrics: DisplayMetrics = resources.displayMetrics

val Int.dp: Int get() = (this * displayMetrics.density).toInt()
val Int.px: Int get() = (this / displayMetrics.density).toInt()
val Float.dp: Float get() = this * displayMetrics.density
