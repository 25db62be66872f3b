/*
 * Shows one maintenance dialog when the maintenance broadcast arrives while the owner is resumed.
 * registerMaintenanceDelegate stores the context, builds the receiver and then joins the
 * lifecycle. onResume registers the receiver and onPause unregisters it, so broadcasts are only
 * heard between those two events. A flag shared by every instance blocks a second dialog while one
 * is up.
 */
package ru.cyritec.base.data.lifecycle.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog

class MaintenanceReceiverDelegateImpl : MaintenanceReceiverDelegate, DefaultLifecycleObserver {

    private lateinit var context: Context
    private lateinit var broadcastReceiver: BroadcastReceiver

    /**
     * Resetting the flag here lets a dialog appear again after the next resume, even if the old
     * one was never dismissed.
     */
    override fun onPause(owner: LifecycleOwner) {
        context.unregisterReceiver(broadcastReceiver)
        isBannerShowing = false
    }

    override fun onResume(owner: LifecycleOwner) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(
                broadcastReceiver,
                IntentFilter(ACTION_MAINTENANCE),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(broadcastReceiver, IntentFilter(ACTION_MAINTENANCE))
        }
    }

    override fun registerMaintenanceDelegate(ownerContext: Context, lifecycle: Lifecycle) {
        context = ownerContext
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (!isBannerShowing) {
                    isBannerShowing = true
                    ErrorDialog.showMaintenanceError(this@MaintenanceReceiverDelegateImpl.context, intent?.getStringExtra(PARAM_MESSAGE)) { isBannerShowing = false }
                }
            }
        }
        // The fields are set first because addObserver replays missed lifecycle events at once, so
        // onResume may run inside this call.
        lifecycle.addObserver(this)
    }

    companion object {
        // What MaintenanceInterceptor broadcasts: the action and the extra with the message.
        const val ACTION_MAINTENANCE = "ACTION_MAINTENANCE"
        const val PARAM_MESSAGE = "message"

        private var isBannerShowing = false
    }
}
