/*
 * Supplies PointsGroupViewModel to a Kodein binding, reusing the copy in the Fragment's
 * ViewModelStore or building one without arguments.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.authority.presentation.viewmodel.map.PointsGroupViewModel

internal object PointsGroupViewModelBinding : (NoArgBindingDI<Fragment>) -> PointsGroupViewModel {
    override fun invoke(di: NoArgBindingDI<Fragment>): PointsGroupViewModel =
        ViewModelProvider(di.context, object : ViewModelProvider.Factory {
            // Whatever class is requested, the factory returns a PointsGroupViewModel, so it must
            // only be used with the get call below.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PointsGroupViewModel() as T
        }).get(PointsGroupViewModel::class.java)
}
