/*
 * Shows one notification setting as a toolbar title and a switch, driven by the view model's
 * LiveData state. The setting travels from the arguments into the view model at view creation; the
 * view model then emits SetNotification, which the observer writes into the views. The toolbar's
 * back button goes through the view model. The observer is attached with observeForever, which
 * ignores the view lifecycle, so it has to be removed by hand in onDestroyView.
 */
package ru.cyritec.notification.presentation.settings.other

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.notification.R
import ru.cyritec.notification.databinding.FragmentSettingsDevicesBinding
import ru.cyritec.notification.domain.entity.NotificationSetting

/**
 * Must be created through newInstance, which keeps the setting in the arguments; without it,
 * setSetting throws in onViewCreated.
 */
class NotificationOtherFragment : Fragment(R.layout.fragment_settings_devices), DIAware {

    companion object {
        fun newInstance(settings: NotificationSetting): NotificationOtherFragment {
            return NotificationOtherFragment().apply {
                // The "setting" key must match the one read in notificationSetting.
                arguments = bundleOf("setting" to settings)
            }
        }
    }

    override val di by closestDI()

    private val viewModel: NotificationOtherViewModel by instance()

    private val binding by viewBinding(FragmentSettingsDevicesBinding::bind)

    /**
     * This yields null when there are no arguments, and that null then reaches setSetting.
     */
    private val notificationSetting: NotificationSetting? get() = arguments?.getSerializable("setting") as NotificationSetting?

    private val observerState = Observer<NotificationOtherState> {
        when (it) {
            is NotificationOtherState.SetNotification -> with(binding) {
                toolbar.title = it.setting.name
                // Comparing with true leaves the switch off unless isEnable is exactly true.
                switchSetting.isChecked = it.setting.isEnable == true
            }
            is NotificationOtherState.ShowError -> {}
            is NotificationOtherState.CloseScreen -> activity?.onBackPressed()
            is NotificationOtherState.Loading -> {}
        }
    }

    override fun onDestroyView() {
        // The observer uses binding, so without this removal it would keep running after the view
        // is gone.
        viewModel.state.removeObserver(observerState)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setSetting(notificationSetting)
        setupActions()

    }

    private fun setupActions() = with(binding) {
        // The shared devices layout is reused here, and its devices card is hidden.
        cardDevices.isVisible = false
        toolbar.setNavigationOnClickListener {
            viewModel.onBackPressed()
        }
        // Setting isChecked from the observer also fires this listener with the same value.
        switchSetting.setOnCheckedChangeListener { button, checked ->
            viewModel.setOnChangeSetting(checked)
        }
        // observeForever delivers the current value at once, which is the SetNotification posted
        // by setSetting just before.
        viewModel.state.observeForever(observerState)
    }
}
