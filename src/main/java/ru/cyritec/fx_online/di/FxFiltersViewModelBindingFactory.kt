/*
 * Builds FxFiltersViewModel from a single ResourceHelper resolved untagged from the DI container,
 * and is called by ViewModelProvider only when the fragment holds no instance.
 */
package ru.cyritec.fx_online.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.fx_online.presentation.fragment.history.filters.FxFiltersViewModel

class FxFiltersViewModelBindingFactory(
    private val singleton: NoArgBindingDI<*>
) : ViewModelProvider.Factory {

    /**
     * Always returns FxFiltersViewModel whatever modelClass is passed, cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val helper: ResourceHelper = singleton.directDI.Instance(
            typeToken(FxFiltersViewModelBindingHelperType().superType) as TypeToken<ResourceHelper>, null
        )
        return FxFiltersViewModel(helper) as T
    }
}
