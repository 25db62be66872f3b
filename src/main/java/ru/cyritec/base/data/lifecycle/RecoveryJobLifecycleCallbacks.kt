/*
 * Relaunches the app from its first declared activity when the first activity created is anything
 * other than AccessCheckActivity. firstCreate turns false after the first onActivityCreated call,
 * so only that call is checked and later creations pass untouched. The other callbacks do nothing.
 */
package ru.cyritec.base.data.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import ru.cyritec.base.ui.activity.AccessCheckActivity

class RecoveryJobLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private var firstCreate = true

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A first creation other than the access check restarts the app through a declared activity
        if (firstCreate && activity !is AccessCheckActivity) {
            // GET_ACTIVITIES is needed for the activities array to be filled in; without that flag
            // it comes back null.
            val activities = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_ACTIVITIES)
                .activities
            // The first entry in the package's activity list is the restart target; if there is
            // none, the current activity is only finished.
            val activityInfo = activities?.firstOrNull()
            if (activityInfo != null) {
                val intent = Intent()
                intent.setClassName(activityInfo.applicationInfo.packageName, activityInfo.name)
                activity.startActivity(intent)
                activity.finish()
            }
            activity.finish()
        }
        // Cleared even when the check passes, so this callbacks instance never runs the check
        // again.
        firstCreate = false
    }

    override fun onActivityStarted(activity: Activity) {
        // NOP
    }

    override fun onActivityResumed(activity: Activity) {
        // NOP
    }

    override fun onActivityPaused(activity: Activity) {
        // NOP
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
}
