/*
 * Adds a debug button over an activity's layout that opens DebugActivity on tap and can be dragged
 * vertically. Every button shares one touch listener, so its position fields are shared too and
 * are reset on each ACTION_DOWN.
 */
@file:JvmName("DebugUtilsKt")

package ru.cyritec.debug.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import ru.cyritec.base.util.Build
import ru.cyritec.debug.R
import ru.cyritec.debug.presentation.main.DebugActivity
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

fun Activity.addDebugButton() {
    // The flavour (base BuildConfig) decides; prod builds never show the button
    if (Build.isProd) return
    val content = window.decorView.findViewById<ViewGroup>(android.R.id.content) ?: return
    // When a btnDebug is already in the content, repeat calls return without adding a second
    // button.
    if (content.findViewById<Button>(R.id.btnDebug) != null) return
    val debugButton = LayoutInflater.from(this).inflate(R.layout.v_debug_button, content, false)
    debugButton.setDebouncedClickListener { startActivity(DebugActivity.newIntent(this)) }
    debugButton.setOnTouchListener(onTouchListener)
    content.addView(debugButton)
}

private val onTouchListener = object : View.OnTouchListener {
    // This is the offset between the finger's raw Y and the button's top margin at press. Pressing
    // at 500 with margin 200 gives 300, and moving the finger to 560 then sets the margin to 260.
    private var yDelta = 0
    private var startY = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        view ?: return false
        val y = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = (view.layoutParams as FrameLayout.LayoutParams).topMargin
                yDelta = y - startY
            }

            MotionEvent.ACTION_MOVE -> {
                val parentHeight = (view.parent as? ViewGroup)?.height ?: return false
                // A move is applied only while the margin stays at least 0 and the button's bottom
                // stays one button height above the parent's bottom. With parent 1000 and button
                // 100, margins 0 to 800 are allowed; moves outside that range are dropped, not
                // clamped.
                if (y - yDelta + view.height <= parentHeight - view.height && y - yDelta >= 0) {
                    (view.layoutParams as FrameLayout.LayoutParams).topMargin = y - yDelta
                    view.layoutParams = view.layoutParams
                }
                view.invalidate()
                return true
            }

            MotionEvent.ACTION_UP -> {
                val diff = startY - (view.layoutParams as FrameLayout.LayoutParams).topMargin
                // A drag longer than the touch slop is consumed so it does not count as a click
                if (Math.abs(diff) > ViewConfiguration.get(view.context).scaledTouchSlop) return true
            }

            else -> return false
        }
        // DOWN and a short release return false, so the view's own click handling still runs.
        return false
    }
}
