/*
 * One-off events the devices list screen raises: a general error, or a message naming the affected
 * device.
 */
package ru.cyritec.devices.presentation.list.model

sealed interface DevicesListEvent {
    object ShowError : DevicesListEvent
    data class ShowBlockedMessage(val deviceName: String) : DevicesListEvent
    data class ShowUnblockedMessage(val deviceName: String) : DevicesListEvent
    data class ShowRemovedMessage(val deviceName: String) : DevicesListEvent
}
