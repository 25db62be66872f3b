package ru.cyritec.mobile.kit.ui.listeners

import android.os.SystemClock
import android.view.View
import java.util.HashMap
import kotlin.math.abs
import tracing.ClickTracer

/**
 * Click listener реализация с дебаунсом.
 * Базовое значение: [variousIds] = false, [duration] = 400 мс.
 * При [variousIds] = true используется одна общая временная метка для всех View, иначе - отдельная метка для каждого id View, хранящаяся в мапе.
 *
 * @property [duration] время дебаунса
 * @property [variousIds] использовать ли общую временную метку для разных View
 */
public abstract class DebouncedClickListener(
    private val duration: Long = DURATION_DEFAULT,
    private val variousIds: Boolean = false,
) : View.OnClickListener {

    public companion object {

        public const val DURATION_DEFAULT: Long = 400L
        public const val DURATION_SCREEN_OPEN: Long = 1200L
        public const val DURATION_SCREEN_OPEN_VARIOUS: Long = 2000L

        /**
         * Shared by every instance with variousIds = true, so a click through one such listener
         * also debounces the others.
         */
        private var lastTimeStampVarious: Long = 0
    }

    /**
     * Per instance and keyed by view id; views that share an id share one timestamp.
     */
    private var clicksMap: HashMap<Int, Long> = hashMapOf()

    abstract fun onDebouncedClick(v: View)

    override fun onClick(v: View?) {
        ClickTracer.onClickStart(v)
        try {
            v?.let {
                val currentTimeStamp = SystemClock.elapsedRealtime()

                val previousTimeStamp = if (variousIds) {
                    lastTimeStampVarious
                } else {
                    clicksMap.getOrElse(it.id, { 0 })
                }

                // Rejected clicks keep the old stamp: with duration 400, clicks at 1000, 1300 and
                // 1400 ms fire at 1000 and 1400.
                if (abs(previousTimeStamp - currentTimeStamp) >= duration) {
                    if (variousIds) {
                        lastTimeStampVarious = currentTimeStamp
                    } else {
                        clicksMap[it.id] = currentTimeStamp
                    }
                    onDebouncedClick(v)
                }
            }
        } finally {
            // Runs even when onDebouncedClick throws or v is null.
            ClickTracer.onClickEnd()
        }
    }
}
