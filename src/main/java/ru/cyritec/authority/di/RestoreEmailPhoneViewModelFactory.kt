/*
 * Builds RestoreEmailPhoneViewModel instances for a ViewModelProvider, resolving a DeviceInfo and
 * a use case through the held binding's container access.
 */
package ru.cyritec.authority.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import ru.cyritec.authority.presentation.viewmodel.psw.RestoreEmailPhoneViewModel
import ru.cyritec.base.util.device.DeviceInfo

class RestoreEmailPhoneViewModelFactory(private val di: NoArgBindingDI<*>):
    ViewModelProvider.Factory {

    /**
     * This builds RestoreEmailPhoneViewModel whatever modelClass is passed, with an unchecked cast
     * to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RestoreEmailPhoneViewModel(
            deviceInfo = di.directDI.Instance(generic<DeviceInfo>(), tag = null),
            useCase = di.directDI.Instance(generic<UserUseCase>(), tag = null)
        ) as T
    }
}
