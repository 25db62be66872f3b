/*
 * Detects vertical swipes by comparing each move's y with a start y, calling movingTop or
 * movingBottom once the distance passes minDiff. After each call it resets, so the next move
 * starts a fresh measurement.
 */
package ru.cyritec.mobile.kit.ui.bottom

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

class SwipeDetectorTouchListener(
    private val minDiff: Float = 5f,
    private val movingBottom: () -> Unit,
    private val movingTop: () -> Unit
) : View.OnTouchListener {

    private var startY: Float? = null
    private var diff: Float = 0.0f

    private fun clearData() {
        startY = null
        diff = 0.0f
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        if (view == null)
            return false
        if (motionEvent == null)
            return false

        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> startY = motionEvent.y
            MotionEvent.ACTION_UP -> clearData()
            MotionEvent.ACTION_MOVE -> {
                // If the press was missed, the first move seeds the start point instead.
                if (startY == null)
                    startY = motionEvent.y
                else {
                    // The difference is positive when the finger moves up. With minDiff 5 and a
                    // start of 100, a move to 92 gives 8 and calls movingTop, while a move to 107
                    // gives -7 and calls movingBottom.
                    diff = startY!! - motionEvent.y
                    if (diff < -minDiff) {
                        movingBottom()
                        // Resetting diff to 0 keeps the second check from firing on the same
                        // event. A long drag fires again after each reseed.
                        clearData()
                    }
                    if (diff > minDiff) {
                        movingTop()
                        clearData()
                    }
                }
            }
        }
        // Never consumes events. Further moves arrive only if the view's own touch handling
        // accepts the press.
        return false
    }

}
