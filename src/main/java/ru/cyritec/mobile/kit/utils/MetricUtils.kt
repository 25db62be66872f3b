package ru.cyritec.mobile.kit.utils

import android.content.Context
import android.util.TypedValue

object MetricUtils {

    /**
     * Whole pixels for the given dp, rounded to the nearest.
     */
    fun dp2px(context: Context, dp: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics) + 0.5f).toInt()
}
