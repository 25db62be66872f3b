/*
 * Hosts the notification feature's screens in one fragment container and builds its own DI
 * container, which extends the app-wide one with the feature's modules. On a fresh start, when no
 * fragments have been restored, it passes the launching intent to the view model, which chooses
 * the starting screen chain. The Cicerone navigator is attached in onResumeFragments and removed
 * in onPause, so router commands become fragment transactions only while the activity is resumed.
 * The companion's constants are the intent extra keys and screen names that the view model reads.
 */
package ru.cyritec.notification.presentation.main

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.androidx.AppNavigator

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.notification.R
import ru.cyritec.notification.di.notificationModule
import ru.cyritec.notification.presentation.history.filters.filtersNotificationModule
import ru.cyritec.notification.presentation.history.list.notificationNotificationModule
import ru.cyritec.notification.presentation.history.preview.notificationPreviewModule
import ru.cyritec.notification.presentation.settings.devices.notificationDevicesModule
import ru.cyritec.notification.presentation.settings.list.notificationSettingsModule
import ru.cyritec.notification.presentation.settings.other.notificationOtherModule

internal class NotificationMainActivity : AppCompatActivity(), DIAware {

    /**
     * Each activity instance gets its own container, and anything the feature modules do not bind
     * is resolved from appDi.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)

        import(notificationModule)
        // The screens' view models, looked up by the fragments through closestDI().
        import(notificationSettingsModule)
        import(notificationDevicesModule)
        import(notificationOtherModule)
        import(notificationPreviewModule)
        import(notificationNotificationModule)
        import(filtersNotificationModule)
    }

    /**
     * Kodein's instance delegate resolves lazily on first access, so nothing is looked up while
     * the activity is being constructed.
     */
    private val viewModel by instance<NotificationMainViewModel>()

    private val navigatorHolder by instance<NavigatorHolder>()
    private val navigator = AppNavigator(this, R.id.notificationContainer)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)

        addDebugButton()

        // The list is empty only on a first creation, because after a configuration change or a
        // process restore the fragment manager recreates the fragments itself, and skipping
        // initScreen then keeps the restored stack instead of resetting it.
        if (supportFragmentManager.fragments.isEmpty()) {
            viewModel.initScreen(intent)
        }
    }

    override fun onPause() {
        // The navigator is detached before super.onPause, so navigation is not applied to a paused
        // activity.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

    companion object {

        /**
         * SCREEN_NAME is the extra key, and the three constants below are its accepted values.
         */
        val SCREEN_NAME = "screen"
        val SCREEN_HISTORY = "History"
        val SCREEN_HISTORY_PUSH = "History_Push"
        val SCREEN_SETTINGS = "Settings"

        val NOTIFICATION_TITLE = "Title"
        val NOTIFICATION_MESSAGE = "Message"
        val NOTIFICATION_MESSAGE_ID = "Message_id"

        /**
         * The returned intent carries no extras, so the caller must add SCREEN_NAME, or initScreen
         * performs no navigation.
         */
        fun newIntent(context: Context) = Intent(context, NotificationMainActivity::class.java)
    }

}
