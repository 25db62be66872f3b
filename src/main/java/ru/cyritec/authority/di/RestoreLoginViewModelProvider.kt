/*
 * Resolves a RestoreLoginViewModel scoped to the fragment given as binding context:
 * ViewModelProvider returns the instance already in that fragment's ViewModelStore, and only when
 * none exists does the inline factory build one, taking deviceInfo and useCase from Kodein.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.presentation.viewmodel.psw.RestoreLoginViewModel

/**
 * Фабрика получения вью модели
 */
internal object RestoreLoginViewModelProvider :
    (NoArgBindingDI<Fragment>) -> RestoreLoginViewModel {
    override fun invoke(singleton: NoArgBindingDI<Fragment>): RestoreLoginViewModel {
        return ViewModelProvider(
            singleton.context,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Each instance() call infers the type to look up from the constructor
                    // parameter it fills, and create ignores modelClass because get only ever
                    // requests this class.
                    @Suppress("UNCHECKED_CAST")
                    return RestoreLoginViewModel(
                        deviceInfo = singleton.instance(),
                        useCase = singleton.instance()
                    ) as T
                }
            }).get(RestoreLoginViewModel::class.java)
    }
}
