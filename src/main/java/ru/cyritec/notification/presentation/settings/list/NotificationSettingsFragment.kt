/*
 * Shows the notification settings screen: a list fed by the view model's state, plus a toolbar
 * with back navigation. Once the view exists, setupActions attaches the adapter, sends row clicks
 * to the view model and starts observing state. Each state then toggles the progress view, submits
 * a new list or shows an error dialog. onDestroyView undoes the observation and the adapter
 * attachment.
 */
package ru.cyritec.notification.presentation.settings.list

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.notification.R
import ru.cyritec.notification.databinding.FragmentSettingsBinding
import ru.cyritec.notification.domain.entity.NotificationSetting

class NotificationSettingsFragment : Fragment(R.layout.fragment_settings), DIAware {

    override val di by closestDI()
    private val viewModel by instance<NotificationSettingsViewModel>()
    private val binding by viewBinding(FragmentSettingsBinding::bind)
    private val adapter = NotificationSettingsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActions()
    }

    private fun setList(list: List<NotificationSetting>) {
        adapter.submitList(list)
    }

    private fun setupActions() = with(binding) {
        settingsList.adapter = adapter

        adapter.setOnClickListener {
            viewModel.onClickSetting(it)
        }

        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // observeForever ignores the view lifecycle, so the matching removeObserver in
        // onDestroyView is what keeps state updates from reaching a destroyed binding.
        viewModel.state.observeForever(observerState)
    }

    override fun onDestroyView() {
        viewModel.state.removeObserver(observerState)
        // The adapter field outlives the view, so clearing it here detaches it from the
        // RecyclerView that is being destroyed before a new view is created.
        binding.settingsList.adapter = null
        super.onDestroyView()
    }

    private val observerState = Observer<NotificationSettingsState> { state ->
        when (state) {
            is NotificationSettingsState.Loading -> {
                binding.progress.isVisible = state.state
                binding.progress.startStopAnim(state.state)
            }
            is NotificationSettingsState.SetList -> setList(state.items)
            is NotificationSettingsState.ShowError -> showMessageAndCloseActivity()
        }
    }

    private fun showMessageAndCloseActivity() {
        // Without a context, no dialog is shown and the activity stays open.
        val context = context ?: return
        MessageDialog.showBaseMessage(
            context,
            title = R.string.dialog_error_title_base,
            message = R.string.dialog_error_try_again,
            listenerOk = { _, _ -> activity?.finish() }
        )
    }

    companion object {
        fun newInstance() = NotificationSettingsFragment()
    }
}
