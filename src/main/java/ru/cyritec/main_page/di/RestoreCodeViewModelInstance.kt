/*
 * Yields a RestoreCodeViewModel scoped to the bound fragment's ViewModelStore. When none is stored
 * yet, the factory builds one from device information and the user use case, both taken from
 * Kodein.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.authority.presentation.viewmodel.psw.RestoreCodeViewModel
import ru.cyritec.base.util.device.DeviceInfo

internal val RestoreCodeViewModelInstance: (NoArgBindingDI<Fragment>.() -> RestoreCodeViewModel) = {
    ViewModelProvider(context, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <U : ViewModel> create(modelClass: Class<U>): U {
            // Resolved inside create, so these lookups happen only when a new model is made, not
            // when a stored one is returned.
            val deviceInfo = instance<DeviceInfo>()
            val userUseCase = instance<UserUseCase>()

            return (RestoreCodeViewModel(
                deviceInfo,
                userUseCase,
            )) as U
        }
    }).get(RestoreCodeViewModel::class.java)
}
