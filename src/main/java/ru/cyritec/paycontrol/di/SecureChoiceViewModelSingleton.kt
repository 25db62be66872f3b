/*
 * Supplies a SecureChoiceViewModel held in the binding's context fragment, so lookups from that
 * fragment share one instance.
 */
package ru.cyritec.paycontrol.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.paycontrol.presentation.viewmodel.SecureChoiceViewModel

internal object SecureChoiceViewModelSingleton : (NoArgBindingDI<out Fragment>) -> SecureChoiceViewModel {
    override fun invoke(singleton: NoArgBindingDI<out Fragment>): SecureChoiceViewModel {
        return ViewModelProvider(
            singleton.context,
            object : ViewModelProvider.Factory {
                // Needs nothing from the container. It is invoked only when the store lacks this
                // model, and the cast holds because get asks just for SecureChoiceViewModel.
                override fun <U : ViewModel> create(modelClass: Class<U>): U {
                    return SecureChoiceViewModel() as U
                }
            }
        ).get(SecureChoiceViewModel::class.java)
    }
}
