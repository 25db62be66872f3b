/*
 * Exposes read-only device identity and notification state to callers.
 */
package ru.cyritec.base.util.device

interface DeviceInfo {

    val deviceName: String

    val deviceId: String
    
    val OSName: String

    val notificationToken: String

    val isEnableNotification: Boolean
}
