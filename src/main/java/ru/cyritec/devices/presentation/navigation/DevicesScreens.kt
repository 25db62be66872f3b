/*
 * Cicerone screen factories for the devices feature; each FragmentScreen creates its fragment
 * lazily through the fragmentCreator lambda.
 */
package ru.cyritec.devices.presentation.navigation

import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.cyritec.devices.data.api.model.Device
import ru.cyritec.devices.presentation.item.DeviceFragment
import ru.cyritec.devices.presentation.list.DevicesListFragment

object DevicesScreens {
    fun devicesList() = FragmentScreen(
        fragmentCreator = { DevicesListFragment.newInstance() }
    )

    const val DEVICE_RESULT = "device_result"

    /**
     * The lambda captures canEdit and device and passes them to DeviceFragment.newInstance
     * whenever the screen builds its fragment.
     */
    fun device(canEdit: Boolean, device: Device) = FragmentScreen(
        fragmentCreator = { DeviceFragment.newInstance(canEdit, device) }
    )
}
