/*
 * Known device operating systems, each paired with its text in os.
 */
package ru.cyritec.devices.data.api.model

enum class DeviceOperationSystem(val os: String) {
    ANDROID("Android"),
    IOS("iOS")
}
