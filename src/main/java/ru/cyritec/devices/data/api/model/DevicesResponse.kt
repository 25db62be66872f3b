/*
 * Reply of getDevices: the device list plus a canEdit flag from the server.
 */
package ru.cyritec.devices.data.api.model

import androidx.annotation.Keep

@Keep
data class DevicesResponse(
    val canEdit: Boolean,
    val devices: List<Device>
)
