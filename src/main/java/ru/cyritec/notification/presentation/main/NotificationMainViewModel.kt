/*
 * Turns the launching intent into the initial navigation stack and, when a push notification is
 * opened, marks that notification as read. initScreen reads the screen name, maps it to one or two
 * screens and replaces the router's stack with them. readNotifications runs the read use case's
 * flow in viewModelScope and discards both its values and its errors.
 */
package ru.cyritec.notification.presentation.main

import android.content.Intent

import androidx.lifecycle.viewModelScope

import com.github.terrakok.cicerone.Router

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

import ru.cyritec.core.ui.mvvm.BaseViewModel
import ru.cyritec.notification.NotificationScreens
import ru.cyritec.notification.domain.entity.Notification
import ru.cyritec.notification.domain.interactor.ReadNotificationUseCase

internal class NotificationMainViewModel(
    private val router: Router,
    private val readNotificationUseCase: ReadNotificationUseCase,
) : BaseViewModel() {

    /**
     * The result is fire-and-forget: emitted values are ignored and catch swallows any failure, so
     * a failed mark-as-read never reaches the UI, and the job is cancelled together with
     * viewModelScope.
     */
    private fun readNotifications(notifications: List<Notification>) {
        viewModelScope.launch {
            readNotificationUseCase.read(notifications)
                .flowOn(Dispatchers.Main)
                .catch { }
                .collect { }
        }
    }

    fun initScreen(intent: Intent?) {
        // A null intent or a missing extra gives null, which falls through to the else branch.
        val screenName = intent?.getStringExtra(NotificationMainActivity.SCREEN_NAME)

        // For an unknown or absent name, screens is null, the router is never called and the
        // container stays empty.
        val screens = when (screenName) {
            NotificationMainActivity.SCREEN_HISTORY -> {
                arrayOf(NotificationScreens.PushList())
            }
            NotificationMainActivity.SCREEN_SETTINGS -> {
                arrayOf(NotificationScreens.Settings())
            }
            NotificationMainActivity.SCREEN_HISTORY_PUSH -> {

                // Each missing extra becomes an empty string rather than null.
                val notification = Notification(
                    intent?.getStringExtra(NotificationMainActivity.NOTIFICATION_MESSAGE_ID).orEmpty(),
                    intent?.getStringExtra(NotificationMainActivity.NOTIFICATION_TITLE).orEmpty(),
                    intent?.getStringExtra(NotificationMainActivity.NOTIFICATION_MESSAGE).orEmpty(),
                )

                // The read request is launched but not awaited, so navigation below proceeds at
                // once.
                readNotifications(listOf(notification))

                // PushList becomes the root and the preview is pushed on top of it, so going back
                // from the preview returns to the list.
                arrayOf(
                    NotificationScreens.PushList(),
                    NotificationScreens.NotificationPreview(notification)
                )
            }
            else -> null
        }

        // Resets the stack: the first screen replaces the root, the rest are pushed on top
        screens?.let {
            router.newRootChain(*it)
        }
    }
}
