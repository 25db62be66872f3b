/*
 * Binds PointsGroupViewModel per fragment. A no-argument factory puts it in the fragment's
 * ViewModelStore, so repeated requests from the same fragment, even after recreation, return one
 * model.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.authority.presentation.viewmodel.map.PointsGroupViewModel

internal fun DI.Builder.PointsGroupViewModelBinding() = apply {
    bind<PointsGroupViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // This runs only the first time the store lacks this model; later gets return the
                // stored one.
                return PointsGroupViewModel() as U
            }
        }).get(PointsGroupViewModel::class.java)
    }
}
