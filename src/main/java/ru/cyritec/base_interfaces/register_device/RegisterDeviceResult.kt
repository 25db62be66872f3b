/*
 * Registration result holding the device's identifier as a Long.
 */
package ru.cyritec.base_interfaces.register_device

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class RegisterDeviceResult(
    val deviceId: Long
) : Serializable
