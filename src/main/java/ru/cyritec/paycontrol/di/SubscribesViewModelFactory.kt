/*
 * Builds a SubscribesViewModel from KeyManager, Prefs and MobileKeyRepo drawn from Kodein. It does
 * no store lookup itself, so whether instances are reused depends on the ViewModelProvider this
 * factory is given.
 */
package ru.cyritec.paycontrol.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.paycontrol.presentation.viewmodel.SubscribesViewModel
import ru.cyritec.paycontrol_extensions.data.repo.MobileKeyRepo
import ru.cyritec.paycontrol_extensions.domain.KeyManager

internal class SubscribesViewModelFactory(
    private val singleton: NoArgBindingDI<*>,
) : ViewModelProvider.Factory {
    /**
     * Each call resolves the dependencies anew and returns a fresh model, whatever modelClass is
     * passed.
     */
    override fun <U : ViewModel> create(modelClass: Class<U>): U {
        return SubscribesViewModel(
            singleton.instance<KeyManager>(),
            singleton.instance<Prefs>(),
            singleton.instance<MobileKeyRepo>()
        ) as U
    }
}
