/*
 * Request body for the remove, block and unblock calls, naming one device by id.
 */
package ru.cyritec.devices.data.api.model

import androidx.annotation.Keep

@Keep
data class DeviceRequest(
    val deviceId: Long
)
