/*
 * Holds the preview screen state in LiveData, starting as Loading(true). It turns the notification
 * from the fragment into a SetInformation state, or into a ShowError that closes the screen when
 * the notification is null. onBackPressed passes a result through the Cicerone router under a key
 * owned by NotificationOtherViewModel.
 */
package ru.cyritec.notification.presentation.history.preview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.terrakok.cicerone.Router
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.core.ui.mvvm.BaseViewModel
import ru.cyritec.notification.R
import ru.cyritec.notification.domain.entity.Notification
import ru.cyritec.notification.presentation.settings.other.NotificationOtherViewModel

class NotificationPreviewViewModel constructor(
    private val router: Router,
    private val resourceHelper: ResourceHelper
) : BaseViewModel() {
    private val _state = MutableLiveData<NotificationPreviewState>(NotificationPreviewState.Loading(true))
    val state: LiveData<NotificationPreviewState> = _state

    fun onBackPressed() {
        // Any screen listening on NOTIFICATION_UPDATE receives true each time this is called.
        router.sendResult(NotificationOtherViewModel.NOTIFICATION_UPDATE, true)
    }

    fun setNotification(notification: Notification?) {
        if (notification != null) {
            // LiveData.value must be set on the main thread, so this is meant to be called from
            // the fragment's lifecycle callbacks.
            _state.value = NotificationPreviewState.SetInformation(notification)
        } else {
            // The message comes from string resources, and true makes the dialog's OK button close
            // the screen.
            _state.value =
                NotificationPreviewState.ShowError(resourceHelper.getString(R.string.dialog_error_maintenance_default_desc), true)
        }
    }
}
