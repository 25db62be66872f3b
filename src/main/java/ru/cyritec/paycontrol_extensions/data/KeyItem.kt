/*
 * Holds one key record as an immutable data class; only userId and name are required, and every
 * other field falls back to a default.
 */
package ru.cyritec.paycontrol_extensions.data

import androidx.annotation.Keep
import java.util.Date

@Keep
data class KeyItem
    /**
     * expirationDate defaults to the time of construction, and registeredPushToken is the only
     * nullable field.
     */
    constructor(val userId: String,
                val name: String,
                val transactionsCount: Int = 0,
                val systemId: String = "",
                val systemName: String = "",
                val externalUrl: String = "",
                val expirationDate: Date = Date(),
                val registeredPushToken: String? = "",
                val publicKey: String = "",
                val isWithFingerPrint: Boolean = false,
                val isAutosignEnabled: Boolean = false,
                val isCollectEvents : Boolean = false,
                val isCollectDeviceInfo : Boolean = false,
                val isCollectLocation : Boolean = false,
                val isCollectSIMInfo : Boolean = false
    )
