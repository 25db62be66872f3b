/*
 * Runs the given action on a click of the span only if 1200 ms have passed since the last accepted
 * click, tracked per view id or in one timestamp shared by all instances.
 */
package ru.cyritec.mobile.kit.ui.listeners

import android.os.SystemClock
import android.text.style.ClickableSpan
import android.view.View
import java.util.HashMap
import kotlin.math.abs

public abstract class DebouncedClickableSpan(
    private val action: () -> Unit,
    private val variousIds: Boolean = true,
) : ClickableSpan() {

    private companion object {
        private var lastTimeStampVarious: Long = 0
    }

    private val map: HashMap<Int, Long> = hashMapOf()

    override fun onClick(v: View) {
        val currentTimeStamp = SystemClock.elapsedRealtime()

        val previousTimeStamp = if (variousIds) {
            lastTimeStampVarious
        } else {
            map.getOrElse(v.id, { 0 })
        }

        // Example: last accepted 5000, now 5900 gives 900 < 1200, so the click is dropped and the
        // stored time stays 5000.
        if (abs(previousTimeStamp - currentTimeStamp) >= DebouncedClickListener.DURATION_SCREEN_OPEN) {
            if (variousIds) {
                lastTimeStampVarious = currentTimeStamp
            } else {
                map[v.id] = currentTimeStamp
            }
            action()
        }
    }
}
