/*
 * Hosts the device notification settings screen, which has a master switch for the service, a list
 * of per-device switches and a hint shown when the app's notifications are off in the system. User
 * actions go to the view model. The view model's state stream drives the progress indicators,
 * switch state, list content and error dialogs through one observer. That observer is attached in
 * onViewCreated and removed in onDestroyView. The system-permission hint is rechecked on every
 * resume.
 */
package ru.cyritec.notification.presentation.settings.devices

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.TextUtils
import ru.cyritec.notification.R
import ru.cyritec.notification.databinding.FragmentSettingsDevicesBinding
import ru.cyritec.notification.domain.entity.DeviceSetting

class NotificationDevicesFragment : Fragment(R.layout.fragment_settings_devices), DIAware {

    override val di by closestDI()

    private val viewModel: NotificationDevicesViewModel by instance()

    private val binding: FragmentSettingsDevicesBinding by viewBinding(
        FragmentSettingsDevicesBinding::bind
    )

    /**
     * The adapter is created with the fragment, not the view, so its stored switch states persist
     * across view recreation until the next SetList.
     */
    private val adapter = NotificationDevicesAdapter()
    /**
     * Loading shows the progress card and hides the device list while it runs. Once loading ends,
     * the list appears only if the view model's service setting is enabled, with null counting as
     * off. Both loading states make the master switch unclickable while they are active.
     */
    private val observerState = Observer<NotificationDevicesState> {
        when (it) {
            is NotificationDevicesState.Loading -> {
                binding.progress.startStopAnim(it.state)
                binding.cardProgress.isVisible = it.state
                binding.cardDevices.isVisible =
                    !it.state && viewModel.serviceSetting.isEnable == true
                binding.switchSetting.isClickable = !it.state
            }

            is NotificationDevicesState.LoadingTop -> {
                binding.progressTop.isVisible = it.state
                binding.switchSetting.isClickable = !it.state
            }

            is NotificationDevicesState.SetNotification -> {
                // A null isEnable is treated as off for both the switch and the list card. The
                // switch listener from setupActions is still attached, so a changed value here
                // also reaches setOnChangeSettingService.
                binding.switchSetting.isChecked = it.setting.isEnable ?: false
                binding.cardDevices.isVisible = it.setting.isEnable ?: false
            }

            is NotificationDevicesState.SetList -> {
                setList(it.items)
            }

            is NotificationDevicesState.ShowError -> {
                showMessage(it.message, it.isCloseScreen)
            }
        }
    }

    private fun setList(it: List<DeviceSetting>) {
        adapter.submitList(it)
    }

    private fun setupActions() = with(binding) {
        toolbar.setNavigationOnClickListener {
            viewModel.onBackPressed()
        }
        switchSetting.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setOnChangeSettingService(isChecked)
        }
        // Each toggle in the list reaches the view model as a copy of the device carrying its new
        // isEnable.
        adapter.setOnCheckedChangeListener {
            viewModel.setOnChangeSettingDevice(it)
        }
        // observeForever binds the observer to no lifecycle, which is why onDestroyView removes
        // it. Between these two points, the binding the observer touches is valid.
        viewModel.state.observeForever(observerState)
        devices.adapter = adapter
        // The key words of the hint open the system notification settings
        with(TextUtils) {
            textPhonePermissionDisable.applyClickableSpan(
                R.color.mainRed,
                arrayOf(getString(R.string.notification_current_permission_kye_words) to {
                    showNotificationSettings()
                })
            )
        }
    }

    private fun showNotificationSettings() {

        // From API 26, the public app-notification-settings action takes the package in
        // EXTRA_APP_PACKAGE. Older versions get the same action string with app_package and
        // app_uid extras instead.
        val intent = Intent().apply {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
                }

                else -> {
                    action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    putExtra("app_package", context?.packageName)
                    putExtra("app_uid", context?.applicationInfo?.uid)
                }
            }
        }
        // Fragment.startActivity requires the fragment to be attached to an activity, and throws
        // otherwise.
        startActivity(intent)
    }

    private fun showMessage(message: String, isCloseScreen: Boolean) {
        // When the fragment has no context, the error is dropped and no dialog is shown. Pressing
        // OK navigates back only when the state asked for the screen to close.
        context?.apply {
            MessageDialog.showBaseMessage(
                context = this@apply,
                title = R.string.dialog_error_title_base,
                message = message,
                listenerOk = { _, _ ->
                    if (isCloseScreen) {
                        viewModel.onBackPressed()
                    }
                }
            )
        }
    }

    private fun updateLocalNotification() {
        // The hint is visible exactly when the system reports that notifications are disabled for
        // this app.
        binding.textPhonePermissionDisable.isVisible =
            !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
    }

    override fun onDestroyView() {
        viewModel.state.removeObserver(observerState)
        super.onDestroyView()
    }

    override fun onResume() {
        // The hint is rechecked on each resume, so it reflects any change the user made in the
        // system settings screen opened from the hint.
        updateLocalNotification()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActions()
    }

    companion object {
        fun newInstance() = NotificationDevicesFragment()
    }

}
