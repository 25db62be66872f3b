/*
 * Contract for tying a maintenance broadcast listener to a lifecycle, with the action name and
 * message extra it uses.
 */
package ru.cyritec.base.data.lifecycle.broadcast

import android.content.Context
import androidx.lifecycle.Lifecycle

interface MaintenanceReceiverDelegate {

    fun registerMaintenanceDelegate(ownerContext: Context, lifecycle: Lifecycle)

    companion object {
        const val ACTION_MAINTENANCE: String = "ACTION_MAINTENANCE"
        const val PARAM_MESSAGE: String = "message"
    }
}
