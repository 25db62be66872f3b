/*
 * These are the screen states the settings view model posts: loading switched on or off, the
 * loaded list, or an error text already taken from resources.
 */
package ru.cyritec.notification.presentation.settings.list

import ru.cyritec.notification.domain.entity.NotificationSetting

sealed class NotificationSettingsState {
    class Loading(val state: Boolean) : NotificationSettingsState()
    class SetList(val items: List<NotificationSetting>) : NotificationSettingsState()
    class ShowError(val message: String) : NotificationSettingsState()
}
