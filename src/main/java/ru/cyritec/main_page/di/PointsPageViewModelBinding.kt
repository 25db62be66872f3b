/*
 * Supplies PointsPageViewModel to a Kodein binding through the Fragment's ViewModelStore,
 * resolving three constructor arguments from the container.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.presentation.viewmodel.map.PointsPageViewModel

internal object PointsPageViewModelBinding : (NoArgBindingDI<Fragment>) -> PointsPageViewModel {
    override operator fun invoke(di: NoArgBindingDI<Fragment>): PointsPageViewModel =
        ViewModelProvider(di.context, object : ViewModelProvider.Factory {
            // The three dependencies are fetched only when a new ViewModel is built; a stored
            // instance keeps the ones it got at its own creation.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PointsPageViewModel(di.instance(), di.instance(), di.instance()) as T
        }).get(PointsPageViewModel::class.java)
}
