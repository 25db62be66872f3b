/*
 * Builds the two adapter delegates for a device list of UIDeviceItem values. The type parameters
 * send UIDeviceItem.Item to a device row and UIDeviceItem.Shimmer to a placeholder row. The device
 * row shows the owner name, device name, an OS icon and a blocked marker, and passes clicks to the
 * caller. The shimmer row only inflates its layout.
 */
package ru.cyritec.devices.presentation.list

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.cyritec.devices.R
import ru.cyritec.devices.data.api.model.DeviceOperationSystem
import ru.cyritec.devices.data.api.model.DeviceStatus
import ru.cyritec.devices.databinding.ItemDeviceBinding
import ru.cyritec.devices.databinding.ItemDeviceShimmerBinding
import ru.cyritec.devices.presentation.list.model.UIDeviceItem

object DevicesListDelegate {

    fun createDeviceItemDelegate(
        onClick: (UIDeviceItem.Item) -> Unit,
    ) = adapterDelegateViewBinding<UIDeviceItem.Item, UIDeviceItem, ItemDeviceBinding>(
        viewBinding = { layoutInflater, parent ->
            ItemDeviceBinding.inflate(layoutInflater, parent, false)
        },
    ) {
        // Описываем действие при клике
        binding.root.setOnClickListener {
            // The item is read when the click happens, so a recycled view reports the item bound
            // to it now.
            onClick(item)
        }

        // Описываем действие при биндинге
        bind {
            val device = item.device
            binding.tvFio.text = device.fio
            binding.tvDeviceName.text = device.deviceName

            // Compares the raw OS value with each enum's os field; any other value gives null.
            val osIcon = when (device.operationSystem) {
                DeviceOperationSystem.ANDROID.os -> R.drawable.ic_android
                DeviceOperationSystem.IOS.os -> R.drawable.ic_apple
                else -> null
            }

            binding.icon.run {
                osIcon?.let { setImageResource(it) }
                // Set on every bind because views are recycled; when null, the old image stays but
                // is hidden.
                isVisible = osIcon != null
            }

            // Recomputed on every bind so a recycled row never keeps another device's blocked
            // marker.
            binding.iconBlocked.isVisible =
                device.statusId == DeviceStatus.BLOCKED.id
        }
    }

    fun createDeviceShimmerDelegate() =
        adapterDelegateViewBinding<UIDeviceItem.Shimmer, UIDeviceItem, ItemDeviceShimmerBinding>(
            viewBinding = { layoutInflater, parent ->
                // создаём вью
                ItemDeviceShimmerBinding.inflate(layoutInflater, parent, false)
            },
        ) {
            // Описываем действие при биндинге
            bind { }
        }
}
