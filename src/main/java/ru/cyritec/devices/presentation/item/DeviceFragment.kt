/*
 * Shows one device's details with block, unblock and remove actions, reading the device and an
 * edit flag from arguments written by newInstance. onViewCreated wires the toolbar, click handlers
 * and LiveData observers, then passes the device to the view model's load. The view model's device
 * LiveData then drives bindDevice, and its error LiveData opens an error dialog. Remove asks for
 * confirmation first, while block and unblock call the view model straight away.
 */
package ru.cyritec.devices.presentation.item

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.reflect.KProperty
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.diContext
import org.kodein.di.instance
import ru.cyritec.core.feature.app.extension.BundleExtractorDelegate
import ru.cyritec.core.ui.mvvm.BaseFragment
import ru.cyritec.devices.R
import ru.cyritec.devices.data.api.model.Device
import ru.cyritec.devices.data.api.model.DeviceOperationSystem
import ru.cyritec.devices.data.api.model.DeviceStatus
import ru.cyritec.devices.databinding.FmtDeviceBinding
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class DeviceFragment : BaseFragment(R.layout.fmt_device), DIAware {

    companion object {
        private const val CAN_EDIT_KEY = "can_edit"
        private const val DEVICE_ITEM_KEY = "device_item"

        /**
         * The keys written here must match the ones read by the canEdit and device delegates, so
         * the fragment should be built only through this factory.
         */
        fun newInstance(canEdit: Boolean, device: Device): DeviceFragment =
            DeviceFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(CAN_EDIT_KEY, canEdit)
                    putParcelable(DEVICE_ITEM_KEY, device)
                }
            }
    }

    override val di: DI by closestDI()
    override val diContext get() = diContext(this)

    private val binding by viewBinding(FmtDeviceBinding::bind)

    private val viewModel: DeviceViewModel by instance()

    // Fragment arguments; a missing value or one of another type fails on access
    private val canEdit: Boolean by BundleExtractorDelegate { thisRef: Fragment, _: KProperty<*> ->
        val value = thisRef.arguments?.get(CAN_EDIT_KEY)
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property for $CAN_EDIT_KEY has different class type")
        }
        value as Boolean
    }
    private val device: Device by BundleExtractorDelegate { thisRef: Fragment, _: KProperty<*> ->
        val value = thisRef.arguments?.get(DEVICE_ITEM_KEY)
        if (value != null && value !is Device) {
            throw ClassCastException("Property for $DEVICE_ITEM_KEY has different class type")
        }
        value as Device
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupActions()
        setupInfo()
        // Observers are registered in setupInfo before this call, so whatever load posts to the
        // LiveData reaches bindDevice. load runs again each time the view is recreated.
        viewModel.load(device)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    private fun setupActions() {
        binding.tvBlock.setDebouncedClickListener { viewModel.block() }
        binding.tvUnblock.setDebouncedClickListener { viewModel.unblock() }
        binding.tvRemove.setDebouncedClickListener { showRemoveDialog() }
    }

    private fun setupInfo() {
        with(binding) {
            // Tying observers to viewLifecycleOwner drops them when the view is destroyed, so a
            // recreated view does not collect duplicate observers.
            viewModel.device.observe(viewLifecycleOwner) { bindDevice(this, it) }
        }
        // A null message is ignored, so no dialog is shown for it.
        viewModel.error.observe(viewLifecycleOwner) { message ->
            message?.let { showErrorDialog(it) }
        }
    }

    private fun bindDevice(binding: FmtDeviceBinding, device: Device) {
        // Only the Android and iOS os values have icons. Any other value maps to null and hides
        // the icon view.
        val icon = when (device.operationSystem) {
            DeviceOperationSystem.ANDROID.os -> R.drawable.ic_android
            DeviceOperationSystem.IOS.os -> R.drawable.ic_apple
            else -> null
        }

        this@DeviceFragment.binding.icon.run {
            icon?.let { setImageResource(it) }
            isVisible = icon != null
        }

        binding.tvFio.text = device.fio
        binding.tvDeviceName.text = device.deviceName
        // Permission text and action visibility use the statusId of the device from the fragment
        // arguments. With canEdit false, all three actions are hidden. AUTHORIZED shows block and
        // remove, BLOCKED shows only unblock, and any other status hides all of them.
        binding.tvPermission.setText(
            if (this@DeviceFragment.device.statusId == DeviceStatus.AUTHORIZED.id) R.string.devices_info_allowed
            else R.string.devices_info_forbidden
        )
        binding.tvDeviceId.text = device.imei
        binding.tvBlock.isVisible = canEdit && this@DeviceFragment.device.statusId == DeviceStatus.AUTHORIZED.id
        binding.tvUnblock.isVisible = canEdit && this@DeviceFragment.device.statusId == DeviceStatus.BLOCKED.id
        binding.tvRemove.isVisible = canEdit && this@DeviceFragment.device.statusId == DeviceStatus.AUTHORIZED.id
    }

    /**
     * The OK listener does nothing, so the dialog only reports the message.
     */
    private fun showErrorDialog(message: String) {
        ErrorDialog.showErrorDialog(
            requireContext(),
            R.string.error,
            message,
            listenerOk = { _, _ -> }
        )
    }

    /**
     * viewModel.remove runs only from the OK listener. The added cancel button leaves the device
     * untouched.
     */
    private fun showRemoveDialog() {
        ErrorDialog.showErrorDialog(
            requireContext(),
            R.string.warning,
            R.string.devices_info_remove_warning,
            cancelBtn = android.R.string.cancel,
            listenerOk = { _, _ -> viewModel.remove() }
        )
    }
}
