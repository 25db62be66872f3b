/*
 * Registers a Kodein binding that gives each fragment its devices view model through
 * ViewModelProvider. The view model is built from the router, resource helper and three settings
 * use cases taken from the container.
 */
package ru.cyritec.notification.presentation.settings.devices

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.github.terrakok.cicerone.Router
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.notification.domain.interactor.GetNotificationDevicesUseCase
import ru.cyritec.notification.domain.interactor.UpdateDeviceSettingsUseCase
import ru.cyritec.notification.domain.interactor.UpdateServiceSettingsUseCase

val notificationDevicesModule = DI.Module("NotificationDevicesModule") {
    // Scoped to the fragment's Android lifecycle with singleton, so repeated lookups within one
    // fragment return the same instance.
    bind<NotificationDevicesViewModel>() with scoped<Fragment>(
        AndroidLifecycleScope
    ).singleton {
        // Here context is the scope's Fragment, so the model lives in that fragment's ViewModel
        // store, and the factory below runs only when the store has no model yet.
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            // The cast is unchecked because create may be asked for any ViewModel class; it holds
            // here because the get call below only asks for NotificationDevicesViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return NotificationDevicesViewModel(
                    router = instance<Router>(),
                    resourceHelper = instance<ResourceHelper>(),
                    devicesUseCase = instance<GetNotificationDevicesUseCase>(),
                    updateServiceUseCase = instance<UpdateServiceSettingsUseCase>(),
                    updateDeviceUseCase = instance<UpdateDeviceSettingsUseCase>()
                ) as T
            }
        }).get(NotificationDevicesViewModel::class.java)
    }
}
