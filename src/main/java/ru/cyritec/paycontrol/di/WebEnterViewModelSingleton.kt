/*
 * Supplies a WebEnterViewModel scoped to the binding's context fragment. ViewModelProvider returns
 * the instance already in that fragment's store and creates one only on the first request.
 */
package ru.cyritec.paycontrol.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.paycontrol.presentation.viewmodel.WebEnterViewModel
import ru.cyritec.paycontrol_extensions.domain.KeyManager

internal object WebEnterViewModelSingleton : (NoArgBindingDI<out Fragment>) -> WebEnterViewModel {
    override fun invoke(singleton: NoArgBindingDI<out Fragment>): WebEnterViewModel {
        return ViewModelProvider(
            singleton.context,
            object : ViewModelProvider.Factory {
                // Resolves KeyManager from Kodein only when building a new instance. The unchecked
                // cast holds because get requests WebEnterViewModel alone.
                override fun <U : ViewModel> create(modelClass: Class<U>): U {
                    return WebEnterViewModel(
                        singleton.instance<KeyManager>()
                    ) as U
                }
            }
        ).get(WebEnterViewModel::class.java)
    }
}
