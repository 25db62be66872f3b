/*
 * Creates FxOperationViewModel from the Application and the concrete FxOnlineRepoImpl, both
 * fetched untagged from the container that the binding passes in.
 */
package ru.cyritec.fx_online.di

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.presentation.fragment.history.detail.FxOperationViewModel

class FxOperationViewModelBindingFactory(
    private val singleton: NoArgBindingDI<*>
) : ViewModelProvider.Factory {

    /**
     * Returns FxOperationViewModel for any modelClass via an unchecked cast; a missing binding for
     * either dependency throws from its lookup first.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val application = singleton.directDI.Instance(
            typeToken(FxOperationViewModelBindingApplicationType().superType) as TypeToken<Application>, null
        )

        val repo = singleton.directDI.Instance(
            typeToken(FxOperationViewModelBindingRepoType().superType) as TypeToken<FxOnlineRepoImpl>, null
        )

        return FxOperationViewModel(application, repo) as T
    }
}
