/*
 * A ViewModelProvider.Factory that builds FxDealViewModel from the application, preferences, the
 * FX repository and a SignalR service, all looked up through the binding context it was
 * constructed with.
 */
package ru.cyritec.fx_online.di

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.presentation.fragment.exchange.FxDealViewModel
import ru.cyritec.signalr.SignalRService

internal class FxDealViewModelFactory(
    private val singleton: NoArgBindingDI<*>,
) : ViewModelProvider.Factory {
    /**
     * Lookups happen on each create call, not when the factory is built, so the container must be
     * able to supply all four types by then.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FxDealViewModel(
            app = singleton.instance<Application>(),
            prefs = singleton.instance<Prefs>(),
            fxRepo = singleton.instance<FxOnlineRepoImpl>(),
            signalRService = singleton.instance<SignalRService>()
        ) as T
    }
}
