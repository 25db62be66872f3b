/*
 * Forwards each activity lifecycle event to a list of callbacks, so the Application has to
 * register just this one object with the platform. addCallback appends to the list, and each event
 * goes to the callbacks in the order they were added. Nothing here removes an entry, so an added
 * callback stays for this object's lifetime.
 */
package ru.cyritec.core.ui.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.util.ArrayList

class ActivityListLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * This is a plain ArrayList iterated with for-each, so adding a callback from inside a
     * callback during dispatch throws ConcurrentModificationException.
     */
    private val list: MutableList<Application.ActivityLifecycleCallbacks> = ArrayList()

    /**
     * Duplicates are not checked, so adding the same callback twice makes it receive every event
     * twice.
     */
    fun addCallback(callbacks: Application.ActivityLifecycleCallbacks) {
        list.add(callbacks)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        for (callback in list) callback.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        for (callback in list) callback.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        for (callback in list) callback.onActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        for (callback in list) callback.onActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        for (callback in list) callback.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        for (callback in list) callback.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        for (callback in list) callback.onActivityStopped(activity)
    }
}
