/*
 * Reports whether the device has internet through ConnectivityManager.
 */
package ru.cyritec.base.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ConnectionUtil {

    /**
     * True when the active network reaches the internet.
     */
    fun isConnected(context: Context): Boolean {
        // A missing service, no active network or missing capabilities all give false. The
        // internet capability alone does not prove the network is validated.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = manager.activeNetwork ?: return false
        return manager.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
