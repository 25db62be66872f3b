/*
 * Obtains the fragment's RestoreSetPswViewModel through ViewModelProvider, so the same instance is
 * reused while it stays in the fragment's ViewModelStore; the inline factory runs only on a miss
 * and fills deviceInfo and useCase from the Kodein binding context.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.presentation.viewmodel.psw.RestoreSetPswViewModel

/**
 * Фабрика получения вью модели
 */
internal object RestoreSetPswViewModelProvider :
    (NoArgBindingDI<Fragment>) -> RestoreSetPswViewModel {
    override fun invoke(singleton: NoArgBindingDI<Fragment>): RestoreSetPswViewModel {
        return ViewModelProvider(
            singleton.context,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The unchecked cast holds because get asks for RestoreSetPswViewModel, and
                    // each instance() resolves by the type of the parameter it is assigned to.
                    @Suppress("UNCHECKED_CAST")
                    return RestoreSetPswViewModel(
                        deviceInfo = singleton.instance(),
                        useCase = singleton.instance()
                    ) as T
                }
            }).get(RestoreSetPswViewModel::class.java)
    }
}
