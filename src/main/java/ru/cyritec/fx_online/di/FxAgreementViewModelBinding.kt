/*
 * Supplies the fragment-scoped FxAgreementViewModel. The factory builds it from the stored
 * preferences and the container-wide FX repository, and ViewModelProvider, keyed to the fragment,
 * reuses an existing instance from that fragment's store instead of calling the factory again.
 */
package ru.cyritec.fx_online.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.presentation.fragment.agreement.FxAgreementViewModel

internal object FxAgreementViewModelBinding : Function1<NoArgBindingDI<Fragment>, FxAgreementViewModel> {
    override fun invoke(singleton: NoArgBindingDI<Fragment>): FxAgreementViewModel {
        val factory = object : ViewModelProvider.Factory {
            // Dependencies are resolved only when the store has no instance yet, so a reused view
            // model keeps the ones it was first built with.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return FxAgreementViewModel(
                    prefs = singleton.instance<Prefs>(),
                    fxRepo = singleton.instance<FxOnlineRepoImpl>()
                ) as T
            }
        }
        return ViewModelProvider(singleton.context, factory).get(FxAgreementViewModel::class.java)
    }
}
