/*
 * Builds intents and matching intent filters for two app broadcasts whose action strings come from
 * string resources, using a resource helper taken from the app-wide DI container. Each getter
 * returns a new Intent or IntentFilter with the same action, so a receiver registered with the
 * filter matches the intent.
 */
package ru.cyritec.base.util

import android.content.Intent
import android.content.IntentFilter
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.R

object BroadcastActions : DIAware {
    override val di = DI {
        extend(KodeinDI.appDi)
    }

    private val resourceHelper: ResourceHelper by instance()

    /**
     * Read when the object is first initialized, so the app DI must be set up before then; using
     * only the const key below does not trigger this.
     */
    private val ACTION_UPDATE_BY_NOTIFICATION = resourceHelper.getString(R.string.update_by_notification_action)
    private val ACTION_NAV_TO_PIN = resourceHelper.getString(R.string.nav_to_pin_action)

    const val PARAM_NOTIFICATION_ID = "notification_id"

    private fun getActionIntent(action: String) = Intent(action)
    private fun getActionIntentFilter(action: String) = IntentFilter(action)

    fun getUpdateByNotificationActionIntent(notificationId: Int) =
        getActionIntent(ACTION_UPDATE_BY_NOTIFICATION).apply { putExtra(PARAM_NOTIFICATION_ID, notificationId) }
    val updateByNotificationActionIntentFilter get() =
        getActionIntentFilter(ACTION_UPDATE_BY_NOTIFICATION)

    val navToPinActionIntent get() =
        getActionIntent(ACTION_NAV_TO_PIN)
    val navToPinActionIntentFilter get() =
        getActionIntentFilter(ACTION_NAV_TO_PIN)
}
