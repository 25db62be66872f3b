/*
 * Supplies a fragment-scoped KeyInfoViewModel to Kodein. The binding's context fragment owns the
 * store, so every lookup from one fragment returns the same instance while that store lives.
 */
package ru.cyritec.paycontrol.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.paycontrol.presentation.viewmodel.KeyInfoViewModel
import ru.cyritec.paycontrol_extensions.domain.KeyManager

internal object KeyInfoViewModelSingleton : (NoArgBindingDI<out Fragment>) -> KeyInfoViewModel {
    override fun invoke(singleton: NoArgBindingDI<out Fragment>): KeyInfoViewModel {
        return ViewModelProvider(
            singleton.context,
            object : ViewModelProvider.Factory {
                // Called only when the store has no KeyInfoViewModel yet, so KeyManager and
                // ResourceHelper are resolved once per instance. The cast holds because get asks
                // only for this class.
                override fun <U : ViewModel> create(modelClass: Class<U>): U {
                    return KeyInfoViewModel(
                        singleton.instance<KeyManager>(),
                        singleton.instance<ResourceHelper>()
                    ) as U
                }
            }
        ).get(KeyInfoViewModel::class.java)
    }
}
