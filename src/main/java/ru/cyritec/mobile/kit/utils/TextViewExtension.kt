/*
 * Animates a TextView's text size from its current size to a target size, both in pixels, over the
 * given duration.
 */
package ru.cyritec.mobile.kit.utils

import android.animation.ValueAnimator
import android.util.TypedValue
import android.widget.TextView

fun TextView.setTextSizeAnimate(size: Float, duration: Long = 300L) {

    // textSize is read in pixels and each frame is applied with COMPLEX_UNIT_PX, so size must be
    // in pixels too.
    val animation = ValueAnimator.ofFloat(textSize, size)
    animation.duration = duration
    animation.addUpdateListener { valueAnimator ->
        setTextSize(TypedValue.COMPLEX_UNIT_PX, valueAnimator.animatedValue as Float)
    }
    animation.start()
}
