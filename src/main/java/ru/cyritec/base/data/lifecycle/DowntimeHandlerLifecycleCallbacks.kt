/*
 * Sends the app to the PIN screen when the main-thread idle handler reports a timeout. Creating a
 * MainAuthorizedActivity starts the handler. On TIMEOUT the handler is stopped. If an activity is
 * resumed at that moment, navigation happens at once. Otherwise navToPin is flagged, and the next
 * onActivityResumed does the navigation. Every resume also clears the handler's block timer.
 */
package ru.cyritec.base.data.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ru.cyritec.base.data.storage.FxStorage
import ru.cyritec.base.ui.activity.MainAuthorizedActivity
import ru.cyritec.base.ui.handler.ui.MainThreadUnusedHandler
import ru.cyritec.base.ui.handler.ui.UnusedHandlerEvent
import ru.cyritec.base.util.BroadcastActions

class DowntimeHandlerLifecycleCallbacks(
    private val mainThreadUnusedHandler: MainThreadUnusedHandler
) : Application.ActivityLifecycleCallbacks {

    /**
     * True between any activity's resume and its pause, whichever activity it is, not only the
     * authorized one.
     */
    private var activityResumeSate = false
    private var navToPin = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainAuthorizedActivity) {
            mainThreadUnusedHandler.startHandling(object : MainThreadUnusedHandler.Callback {
                override fun onMainThreadUnusedEvent(event: UnusedHandlerEvent) {
                    if (event == UnusedHandlerEvent.TIMEOUT) {
                        mainThreadUnusedHandler.stopHandling()
                        // The activity captured at creation serves as the context for the
                        // broadcast.
                        if (activityResumeSate) navToPin(activity)
                        else navToPin = true
                    }
                }
            })
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // NOP
    }

    override fun onActivityResumed(activity: Activity) {
        activityResumeSate = true
        mainThreadUnusedHandler.clearBlockTimer()
        if (navToPin) navToPin(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        activityResumeSate = false
    }

    override fun onActivityStopped(activity: Activity) {
        // NOP
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // NOP
    }

    override fun onActivityDestroyed(activity: Activity) {
        // NOP
    }

    /**
     * Clears FxStorage and broadcasts locally; resetting the flag stops a later resume from
     * repeating the navigation.
     */
    private fun navToPin(context: Context) {
        FxStorage.clear()
        navToPin = false
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(BroadcastActions.navToPinActionIntent)
    }
}
