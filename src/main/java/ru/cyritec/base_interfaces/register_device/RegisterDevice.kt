/*
 * Device registration body; only deviceName is required, the other fields default to null.
 */
package ru.cyritec.base_interfaces.register_device

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class RegisterDevice(
    val osName: String? = null,
    val deviceName: String,
    val phoneNumber: String? = null
) : Serializable
