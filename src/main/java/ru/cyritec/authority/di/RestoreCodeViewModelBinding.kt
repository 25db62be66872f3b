/*
 * Provides a RestoreCodeViewModel scoped to the binding's fragment, built with a DeviceInfo and a
 * use case, both resolved from the container as untagged bindings.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import ru.cyritec.authority.presentation.viewmodel.psw.RestoreCodeViewModel
import ru.cyritec.base.util.device.DeviceInfo

internal object RestoreCodeViewModelBinding : (NoArgBindingDI<Fragment>) -> RestoreCodeViewModel {

    override fun invoke(
        di: NoArgBindingDI<Fragment>
    ): RestoreCodeViewModel {
        return ViewModelProvider(
            di.context,
            object : ViewModelProvider.Factory {
                // This runs only when no RestoreCodeViewModel is in the fragment's store yet. The
                // lookups happen here, not in invoke, so dependencies are fetched only when a new
                // instance is needed.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return RestoreCodeViewModel(
                        deviceInfo = di.directDI.Instance(generic<DeviceInfo>(), tag = null),
                        useCase = di.directDI.Instance(generic<UserUseCase>(), tag = null)
                    ) as T
                }
            }
        ).get(RestoreCodeViewModel::class.java)
    }
}
