package ru.cyritec.notification

import p5.e_2
import ru.cyritec.notification.domain.entity.Notification
import ru.cyritec.notification.domain.entity.NotificationSetting
import ru.cyritec.notification.presentation.history.list.NotificationPushFragment
import ru.cyritec.notification.presentation.history.preview.NotificationPreviewFragment
import ru.cyritec.notification.presentation.settings.devices.NotificationDevicesFragment
import ru.cyritec.notification.presentation.settings.list.NotificationSettingsFragment
import ru.cyritec.notification.presentation.settings.other.NotificationOtherFragment

object NotificationScreens {

    /**
     * The notification is captured in the lambda, so every fragment built from this screen gets
     * the same notification.
     */
    fun NotificationPreview(notification: Notification): e_2 {
        return e_2 { NotificationPreviewFragment.newInstance(notification) }
    }

    /**
     * Fragment creation is passed as a lambda, and each call of it builds a fresh fragment.
     */
    fun Settings(): e_2 {
        return e_2 { NotificationSettingsFragment.newInstance() }
    }

    fun PushList(): e_2 {
        return e_2 { NotificationPushFragment.newInstance() }
    }

    fun Devices(): e_2 {
        return e_2 { NotificationDevicesFragment.newInstance() }
    }

    fun Other(setting: NotificationSetting): e_2 {
        return e_2 { NotificationOtherFragment.newInstance(setting) }
    }

}
