package ru.cyritec.mobile.kit.utils

import android.view.View
import android.view.ViewTreeObserver

/**
 * The callback fires only when the position has changed since the last report. A null view
 * registers nothing. The listener is on the window only while the view is attached to it.
 */
fun View?.onScroll(callback: (scrollX: Int, scrollY: Int) -> Unit) {
    var oldX = 0
    var oldY = 0
    if (this != null) {
        val listener = ViewTreeObserver.OnScrollChangedListener {
            if (oldX != scrollX || oldY != scrollY) {
                callback(scrollX, scrollY)
                oldX = scrollX
                oldY = scrollY
            }
        }
        if (isAttachedToWindow) viewTreeObserver?.addOnScrollChangedListener(listener)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) =
                v.viewTreeObserver.addOnScrollChangedListener(listener)

            override fun onViewDetachedFromWindow(v: View) =
                v.viewTreeObserver.removeOnScrollChangedListener(listener)
        })
    }
}
