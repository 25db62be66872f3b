/*
 * Application base that installs ClickTracer at startup and sends activity lifecycle events
 * through one shared fan-out object.
 */
package ru.cyritec.core.ui.app

import android.app.Application

import tracing.ClickTracer

import ru.cyritec.core.ui.lifecycle.ActivityListLifecycleCallbacks

abstract class BaseApplication : Application() {

    private val activityListLifecycleCallbacks = ActivityListLifecycleCallbacks()

    override fun onCreate() {
        ClickTracer.install(this)
        super.onCreate()
        // The fan-out object is registered once, and its list is read on every event, so callbacks
        // added later through addActivityLifecycleCallback still get events.
        registerActivityLifecycleCallbacks(activityListLifecycleCallbacks)
    }

    fun addActivityLifecycleCallback(callbacks: ActivityLifecycleCallbacks) {
        activityListLifecycleCallbacks.addCallback(callbacks)
    }

    override fun registerActivityLifecycleCallbacks(callbacks: ActivityLifecycleCallbacks?) {
        super.registerActivityLifecycleCallbacks(callbacks)
    }
}
