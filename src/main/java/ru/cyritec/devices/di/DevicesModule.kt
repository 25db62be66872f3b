/*
 * Registers the devices feature's Kodein bindings: the repository and both interactors as
 * singletons, and the item and list view models scoped to a Fragment's lifecycle. Each instance()
 * call resolves its argument lazily by the constructor parameter type, so each of those types
 * needs a binding in the DI graph by the time it is first requested.
 */
package ru.cyritec.devices.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.devices.data.repository.DevicesRepository
import ru.cyritec.devices.domain.item.DeviceInteractor
import ru.cyritec.devices.domain.item.IDeviceInteractor
import ru.cyritec.devices.domain.list.DevicesListInteractor
import ru.cyritec.devices.domain.list.IDevicesListInteractor
import ru.cyritec.devices.presentation.item.DeviceViewModel
import ru.cyritec.devices.presentation.list.DevicesListViewModel

val devicesModule = DI.Module("DevicesModule") {

    // The list and item view models share the app's Router (navigateModule), and
    // DevicesActivity attaches its navigator to the app's NavigatorHolder.

    bind<DevicesRepository>() with singleton {
        DevicesRepository(instance())
    }
    bind<IDeviceInteractor>() with singleton {
        DeviceInteractor(instance())
    }

    bind<IDevicesListInteractor>() with singleton {
        DevicesListInteractor(instance(), instance(), instance())
    }

    // The provider uses the fragment's ViewModelStore, so repeated lookups within one fragment
    // return the same view model, and the factory runs only when none is stored yet.
    bind<DeviceViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The cast holds because this factory is only ever asked for DeviceViewModel.
                return DeviceViewModel(instance(), instance(), instance()) as T
            }
        })[DeviceViewModel::class.java]
    }

    bind<DevicesListViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Same pattern as the item view model, so this factory only ever builds
                // DevicesListViewModel.
                return DevicesListViewModel(instance(), instance(), instance()) as T
            }
        })[DevicesListViewModel::class.java]
    }
}
