package ru.cyritec.mobile.kit.utils

import android.view.View

/**
 * The callback fires only when the position has changed since the last report. A null view
 * registers nothing.
 */
fun View?.onScroll(callback: (scrollX: Int, scrollY: Int) -> Unit) {
    var oldX = 0
    var oldY = 0
    if (this != null) {
        viewTreeObserver?.addOnScrollChangedListener {
            if (oldX != scrollX || oldY != scrollY) {
                callback(scrollX, scrollY)
                oldX = scrollX
                oldY = scrollY
            }
        }
    }
}
