/*
 * Supplies a SetPINViewModel stored in the binding's context fragment, so every lookup from one
 * fragment yields the same instance while its store lives.
 */
package ru.cyritec.paycontrol.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.paycontrol.presentation.viewmodel.SetPINViewModel
import ru.cyritec.paycontrol_extensions.domain.KeyManager

internal object SetPINViewModelSingleton : (NoArgBindingDI<out Fragment>) -> SetPINViewModel {
    override fun invoke(singleton: NoArgBindingDI<out Fragment>): SetPINViewModel {
        return ViewModelProvider(
            singleton.context,
            object : ViewModelProvider.Factory {
                // Called once per store, when the model is first requested. KeyManager is resolved
                // from Kodein at that point, not when the binding is declared.
                override fun <U : ViewModel> create(modelClass: Class<U>): U {
                    return SetPINViewModel(
                        singleton.instance<KeyManager>()
                    ) as U
                }
            }
        ).get(SetPINViewModel::class.java)
    }
}
