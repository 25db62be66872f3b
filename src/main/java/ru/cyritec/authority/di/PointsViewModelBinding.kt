/*
 * Resolves a PointsViewModel for a Kodein binding whose context is a fragment, so that the
 * fragment's ViewModelProvider keeps one instance across calls.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.presentation.viewmodel.map.PointsViewModel

// Creates the view model through a ViewModelProvider scoped to the bound fragment.
internal object PointsViewModelBinding : (NoArgBindingDI<out Fragment>) -> PointsViewModel {
    override fun invoke(di: NoArgBindingDI<out Fragment>) =
        ViewModelProvider(di.context, object : ViewModelProvider.Factory {
            // Runs only when no PointsViewModel is stored yet. It ignores modelClass and fills the
            // two constructor arguments through di.instance(), each resolved by its parameter
            // type.
            override fun <U : ViewModel> create(modelClass: Class<U>): U = PointsViewModel(
                di.instance(),
                di.instance()
            ) as U
        }).get(PointsViewModel::class.java)
}
