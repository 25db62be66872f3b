/*
 * Outcomes that the device screen sends back under "device_result", each carrying the affected
 * device's name.
 */
package ru.cyritec.devices.presentation.item.model

sealed interface DeviceResult {

    data class Blocked(
        val deviceName: String
    ) : DeviceResult

    data class Unblocked(
        val deviceName: String
    ) : DeviceResult

    data class Removed(
        val deviceName: String
    ) : DeviceResult
}
