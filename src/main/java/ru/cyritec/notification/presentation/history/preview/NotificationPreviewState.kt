/*
 * Lists the states the preview view model emits: loading, an error message with a flag to close
 * the screen, or a notification to show.
 */
package ru.cyritec.notification.presentation.history.preview

import ru.cyritec.notification.domain.entity.Notification

sealed class NotificationPreviewState {
    class Loading(val state: Boolean) : NotificationPreviewState()

    class ShowError(
        val message: String,
        val isCloseScreen: Boolean,
    ) : NotificationPreviewState()

    class SetInformation(val notification: Notification) : NotificationPreviewState()
}
