/*
 * Lists the screen states the fragment's observer handles, from a loading flag through an error
 * text to the loaded setting and closing.
 */
package ru.cyritec.notification.presentation.settings.other

import ru.cyritec.notification.domain.entity.NotificationSetting

sealed class NotificationOtherState {
    class Loading(val state: Boolean) : NotificationOtherState()
    class ShowError(val message: String) : NotificationOtherState()
    class SetNotification(val setting: NotificationSetting) : NotificationOtherState()
    object CloseScreen : NotificationOtherState()
}
