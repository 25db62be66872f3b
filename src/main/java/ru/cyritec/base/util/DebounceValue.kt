/*
 * Passes a value on at once if at least duration ms have passed since the last one passed; others
 * are dropped, not delayed.
 */
package ru.cyritec.base.util

import android.os.SystemClock
import kotlin.math.abs

class DebounceValue(private val duration: Long = 500, private val onValueListener: ((String) -> Unit)) {

    private var lastTimeStampVarious: Long = 0

    fun setValue(text: String) {
        val time = SystemClock.elapsedRealtime()
        if (abs(lastTimeStampVarious - time) >= duration) {
            lastTimeStampVarious = time
            onValueListener(text)
        }
    }
}
