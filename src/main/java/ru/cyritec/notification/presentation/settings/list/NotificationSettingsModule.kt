/*
 * Lets a fragment get its NotificationSettingsViewModel. Kodein caches the binding per fragment
 * lifecycle, and the instance itself comes from the fragment's ViewModelProvider, whose factory
 * pulls its three dependencies from the container.
 */
package ru.cyritec.notification.presentation.settings.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.notification.domain.interactor.GetNotificationSettingsUseCase
import com.github.terrakok.cicerone.Router

val notificationSettingsModule = DI.Module("NotificationSettingsModule") {
    bind<NotificationSettingsViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // context is the scoping Fragment. The provider returns a model it already stores, so this
        // factory runs only when none exists yet.
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                val router: Router = instance()
                val resourceHelper: ResourceHelper = instance()
                val getSettingsUseCase: GetNotificationSettingsUseCase = instance()

                // The unchecked cast holds only because this factory is used solely for
                // NotificationSettingsViewModel below.
                return NotificationSettingsViewModel(router, resourceHelper, getSettingsUseCase) as U
            }
        })[NotificationSettingsViewModel::class.java]
    }
}
