package ru.cyritec.devices.presentation.navigation

import p5.e_2
import ru.cyritec.devices.data.api.model.Device
import ru.cyritec.devices.presentation.item.DeviceFragment
import ru.cyritec.devices.presentation.list.DevicesListFragment

object DevicesScreens {
    fun devicesList() = e_2.a_2.a(
        createFragment = { DevicesListFragment.newInstance() }
    )

    const val DEVICE_RESULT = "device_result"

    /**
     * canEdit and device are captured by the lambda and reach DeviceFragment only when it is
     * created.
     */
    fun device(canEdit: Boolean, device: Device) = e_2.a_2.a(
        createFragment = { DeviceFragment.newInstance(canEdit, device) }
    )
}
