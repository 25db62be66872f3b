/*
 * Device states, each tied to a Long id of the same type as Device.statusId.
 */
package ru.cyritec.devices.data.api.model

enum class DeviceStatus(val id: Long) {
    AUTHORIZED(1),
    BLOCKED(2),
    DELETED(3)
}
