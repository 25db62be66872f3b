/*
 * Builds Cicerone FragmentScreen destinations for the notification feature, so a router can be
 * handed a screen without building fragments itself. Each function wraps a lambda that Cicerone
 * calls to create the fragment through its newInstance factory. Preview and Other capture their
 * argument in that lambda, and it reaches the fragment only when the fragment is created.
 */
package ru.cyritec.notification

import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.cyritec.notification.domain.entity.Notification
import ru.cyritec.notification.domain.entity.NotificationSetting
import ru.cyritec.notification.presentation.history.list.NotificationPushFragment
import ru.cyritec.notification.presentation.history.preview.NotificationPreviewFragment
import ru.cyritec.notification.presentation.settings.devices.NotificationDevicesFragment
import ru.cyritec.notification.presentation.settings.list.NotificationSettingsFragment
import ru.cyritec.notification.presentation.settings.other.NotificationOtherFragment

object NotificationScreens {

    fun NotificationPreview(notification: Notification): FragmentScreen {
        return FragmentScreen { NotificationPreviewFragment.newInstance(notification) }
    }

    fun Settings(): FragmentScreen {
        return FragmentScreen { NotificationSettingsFragment.newInstance() }
    }

    fun PushList(): FragmentScreen {
        return FragmentScreen { NotificationPushFragment.newInstance() }
    }

    fun Devices(): FragmentScreen {
        return FragmentScreen { NotificationDevicesFragment.newInstance() }
    }

    /**
     * The same setting object is captured, so each creation of this screen's fragment receives it.
     */
    fun Other(setting: NotificationSetting): FragmentScreen {
        return FragmentScreen { NotificationOtherFragment.newInstance(setting) }
    }

}
