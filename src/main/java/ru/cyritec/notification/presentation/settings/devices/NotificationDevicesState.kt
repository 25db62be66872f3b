/*
 * A closed set of states for the devices screen: two loading flags, the device list, the
 * notification setting and an error message.
 */
package ru.cyritec.notification.presentation.settings.devices

import ru.cyritec.notification.domain.entity.DeviceSetting
import ru.cyritec.notification.domain.entity.NotificationSetting

internal sealed class NotificationDevicesState {
    class Loading(val state: Boolean) : NotificationDevicesState()
    class LoadingTop(val state: Boolean) : NotificationDevicesState()
    class SetList(val items: List<DeviceSetting>) : NotificationDevicesState()
    class SetNotification(val setting: NotificationSetting) : NotificationDevicesState()
    /**
     * isCloseScreen defaults to false, so an error asks to close the screen only when a caller
     * sets it explicitly.
     */
    class ShowError(
        val message: String,
        val isCloseScreen: Boolean = false
    ) : NotificationDevicesState()
}
