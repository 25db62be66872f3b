/*
 * Toggles the progressRootView overlay; while loading it is visible and a touch listener consumes
 * every event, and hiding removes that listener again.
 */
package ru.cyritec.input_master.ui

import android.view.MotionEvent
import android.view.View

import androidx.core.view.isVisible

fun MasterFragment.applyLoading(loading: Boolean) {
    with(binding.progressRootView) {
        if (loading) {
            isVisible = true
            setOnTouchListener(::consumeTouch)
        } else {
            isVisible = false
            setOnTouchListener(null)
        }
    }
}

// Swallows all touches while the progress overlay is shown
private fun consumeTouch(view: View, event: MotionEvent): Boolean = true
