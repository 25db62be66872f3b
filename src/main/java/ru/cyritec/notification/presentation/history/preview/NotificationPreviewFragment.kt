/*
 * Shows one notification's title, time and body in a toolbar and text view, or an error dialog
 * when no notification is available. newInstance stores the notification in a field. onViewCreated
 * then calls setupActions, which starts observing the view model's state and only then hands it
 * the notification. The observer draws a SetInformation state or opens a dialog for ShowError.
 * onDestroyView sends the update result through the view model and detaches the observer.
 */
package ru.cyritec.notification.presentation.history.preview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.notification.R
import ru.cyritec.notification.databinding.FragmentNotificationPreviewBinding
import ru.cyritec.notification.domain.entity.Notification

class NotificationPreviewFragment : Fragment(R.layout.fragment_notification_preview), DIAware {

    companion object {
        fun newInstance(notification: Notification): NotificationPreviewFragment =
            NotificationPreviewFragment().apply {
                // The notification lives only in this field and is not put in the arguments, so an
                // instance built any other way passes null to the view model and gets the closing
                // error.
                this.notification = notification
            }
    }

    override val di by closestDI()

    private val viewModel: NotificationPreviewViewModel by instance()

    private var notification: Notification? = null

    private val binding by viewBinding(FragmentNotificationPreviewBinding::bind)

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs on every view teardown, so the update result is sent whether the screen was
        // left by the toolbar, by the error dialog or otherwise.
        viewModel.onBackPressed()
        // observeForever has no lifecycle owner, so without this removal the observer would keep
        // getting states after the view and binding are gone.
        viewModel.state.removeObserver(observerState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActions()
    }

    private fun setInformation(notification: Notification) {
        binding.toolbar.title = notification.title
        binding.toolbar.subtitle = notification.timeString
        binding.description.text = notification.body
    }

    private fun setupActions() {
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // The observer is attached before setNotification so it receives the new value; it also
        // gets the current value at once, the initial Loading, which is ignored.
        viewModel.state.observeForever(observerState)
        viewModel.setNotification(notification)
    }

    private fun showMessageError(message: String, isCloseScreen: Boolean) {
        // No dialog is shown when the fragment is not attached to a context.
        val context = context ?: return
        MessageDialog.showBaseMessage(context,
            R.style.DatePickerDialog,
            R.string.dialog_error_title_base,
            message, listenerOk =
            { dialog, _ ->
                dialog.cancel()

                if (isCloseScreen) {
                    // With isCloseScreen true, as for a missing notification, pressing OK also
                    // leaves the screen.
                    activity?.onBackPressed()
                }
            })
    }

    private val observerState = Observer<NotificationPreviewState> { state ->
        when (state) {
            is NotificationPreviewState.ShowError -> {
                showMessageError(state.message, state.isCloseScreen)
            }
            is NotificationPreviewState.SetInformation -> setInformation(state.notification)
            is NotificationPreviewState.Loading -> {}
        }
    }
}
