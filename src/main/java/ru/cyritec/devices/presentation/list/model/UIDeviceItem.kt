/*
 * A devices list row is either an Item wrapping a Device or the Shimmer object, which carries no
 * data.
 */
package ru.cyritec.devices.presentation.list.model

import ru.cyritec.devices.data.api.model.Device

sealed class UIDeviceItem {
    data class Item(
        val device: Device
    ) : UIDeviceItem()

    object Shimmer : UIDeviceItem()
}
