/*
 * Detects user inactivity by logging main-looper messages. Each logged message string marks
 * activity unless it is cursor-blink noise. While the screen is off or the device is locked, a
 * separate block timer starts. A background coroutine checks every 10 s. When 5 minutes pass since
 * the last activity or since the block timer started, it posts TIMEOUT, resets both timers and
 * posts RESTART. startHandling installs the callback, the logger and the loop, and stopHandling
 * removes them; events reach the callback from the background thread.
 */
package ru.cyritec.base.ui.handler.ui

import android.app.KeyguardManager
import android.content.Context
import android.os.Looper
import android.os.PowerManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainThreadUnusedHandlerImpl(private val app: Context): MainThreadUnusedHandler {
    /**
     * Wall-clock ms of the last message counted as activity; reset on start and after each
     * timeout.
     */
    private var lastEventTime = 0L
    /**
     * 0 means no block; set only by the first message seen while off or locked, so later messages
     * do not push it forward.
     */
    private var lastBlockTime = 0L
    /**
     * Ms deadline until which messages are ignored as blink noise; 0 means no window is open.
     */
    private var blinkHandlingDelayTime = 0L
    private var callback: MainThreadUnusedHandler.Callback? = null

    private var isActive = true
    private var checkJob: Job? = null

    private val powerManager: PowerManager by lazy { app.getSystemService(Context.POWER_SERVICE) as PowerManager}
    private val keyguardManager by lazy { app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager }

    // Called for every message the main looper dispatches
    private fun onEvent(event: String) = CoroutineScope(Dispatchers.Unconfined).launch {
        if (!isBlinkFilterEvent(event)) {
            lastEventTime = getCurrentTime()
        }
        // Start counting the block time once the screen is off or the device is locked
        if (!powerManager.isInteractive || keyguardManager.isDeviceLocked) {
            if (lastBlockTime == 0L) {
                lastBlockTime = getCurrentTime()
            }
        }
    }



    private fun checkTimeout() {
        // Example: last activity at t=0 and a check at t=300_010 gives 300_010 > 300_000, so it
        // times out; detection can lag by up to one check period.
        if (getCurrentTime() - lastEventTime > DEFAULT_TIMEOUT) {
            timeOut()
        } else
            lastBlockTime.let { lt ->
                if (lt > 0) {
                    if (getCurrentTime() - lt > DEFAULT_TIMEOUT) timeOut()
                }
            }
    }

    private fun timeOut() {
        postEvent(UnusedHandlerEvent.TIMEOUT)
        // Resetting here stops the next check, 10 s later, from firing a second timeout straight
        // away.
        lastEventTime = getCurrentTime()
        clearBlockTimer()
        postEvent(UnusedHandlerEvent.RESTART)
    }

    private fun getCurrentTime() = System.currentTimeMillis()

    override fun clearBlockTimer() {
        lastBlockTime = 0L
    }

    private fun postEvent(event: UnusedHandlerEvent) {
        callback?.onMainThreadUnusedEvent(event)
    }

    override fun startHandling(callback: MainThreadUnusedHandler.Callback) {
        this.callback = callback
        startHanding()
    }

    override fun stopHandling() {
        // Cancelling the job ends the loop during its current delay.
        isActive = false
        checkJob?.cancel()
        blinkHandlingDelayTime = 0L
        Looper.getMainLooper().setMessageLogging(null)
    }

    // Cursor blink messages are not user activity; they are ignored for a short window after each blink
    private fun isBlinkFilterEvent(event: String): Boolean {
        when {
            event.contains(EDITOR_ENTER_EVENT, true) -> {
                blinkHandlingDelayTime = 0L
                lastBlockTime = 0L
            }
            event.contains(EDITOR_BLINK_EVENT, true) -> {
                blinkHandlingDelayTime = getCurrentTime() + TIMEOUT_BLINK_HANDLING
            }
        }
        return blinkHandlingDelayTime > getCurrentTime()
    }

    private fun startHanding() {
        // Stopping first keeps a repeated start from leaving the previous loop running; isActive
        // is set back to true inside the new job.
        stopHandling()
        checkJob = CoroutineScope(Dispatchers.Default).launch {
            // Runs on the Default dispatcher, so the callback is invoked off the main thread here
            // and for every later TIMEOUT.
            postEvent(UnusedHandlerEvent.RESTART)
            lastEventTime = getCurrentTime()
            isActive = true
            Looper.getMainLooper().apply {
                // The looper sends each dispatched message to this printer as text, so onEvent
                // runs on the main thread for every message.
                setMessageLogging {
                    onEvent(it)
                }
            }
            while (isActive) {
                checkTimeout()
                delay(TIMEOUT_CHECK_PERIOD)
            }
        }
    }

    companion object {
        /**
         * 5 minutes of inactivity, checked every 10 s; blink window 1 s.
         */
        private const val DEFAULT_TIMEOUT = 300_000L
        private const val TIMEOUT_CHECK_PERIOD = 10_000L
        private const val TIMEOUT_BLINK_HANDLING = 1_000L
        private const val EDITOR_BLINK_EVENT = "android.widget.Editor\$Blink"
        private const val EDITOR_ENTER_EVENT =
            "com.android.internal.view.IInputConnectionWrapper\$MyHandler"
    }

}
