/*
 * Reads the screen size and system bar heights from the system Resources declared beside the dp
 * helpers.
 */
package ru.cyritec.core.feature.app.extension

import android.graphics.Point
import android.util.DisplayMetrics

val screenSize: Point
    get() {
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        return Point(
            displayMetrics.widthPixels,
            displayMetrics.heightPixels
        )
    }

/**
 * The platform dimen is looked up by name; getIdentifier returns 0 when it is absent, which yields
 * a height of 0.
 */
@Suppress("unused")
val navigationBarHeight: Int get() = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        .run { if (this > 0) resources.getDimensionPixelSize(this) else 0 }

@Suppress("unused")
val statusBarHeight: Int get() = resources.getIdentifier("status_bar_height", "dimen", "android")
        .run { if (this > 0) resources.getDimensionPixelSize(this) else 0 }
