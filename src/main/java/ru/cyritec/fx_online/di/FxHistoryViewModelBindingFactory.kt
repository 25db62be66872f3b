/*
 * Creates FxHistoryViewModel from the Application, the concrete FxOnlineRepoImpl and a
 * ResourceHelper, each resolved by exact type with no tag from the container behind the binding.
 */
package ru.cyritec.fx_online.di

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.presentation.fragment.history.FxHistoryViewModel

class FxHistoryViewModelBindingFactory(private val singleton: NoArgBindingDI<*>)
    : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted; the result is always FxHistoryViewModel cast to T, matching the
     * class the binding requests.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val application = singleton.directDI.Instance(
            typeToken(FxHistoryViewModelBindingApplicationType().superType) as TypeToken<Application>, null
        )

        // Looked up as FxOnlineRepoImpl, not an interface, so only a binding of that type matches.
        val repo: FxOnlineRepoImpl = singleton.directDI.Instance(
            typeToken(FxHistoryViewModelBindingRepoType().superType) as TypeToken<FxOnlineRepoImpl>, null
        )

        val helper: ResourceHelper = singleton.directDI.Instance(
            typeToken(FxHistoryViewModelBindingHelperType().superType) as TypeToken<ResourceHelper>, null
        )

        return FxHistoryViewModel(application, repo, helper) as T
    }
}
