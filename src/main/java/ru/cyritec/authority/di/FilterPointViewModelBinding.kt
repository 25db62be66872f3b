/*
 * Binds FilterPointViewModel per fragment, kept in the requesting fragment's ViewModelStore
 * through a factory that builds it with no arguments, so each store holds at most one.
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
import ru.cyritec.authority.presentation.viewmodel.map.FilterPointViewModel

internal fun DI.Builder.FilterPointViewModelBinding() = apply {
    bind<FilterPointViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // The unchecked cast holds because the get below asks for FilterPointViewModel
                // only, so modelClass is always that class when this runs.
                return FilterPointViewModel() as U
            }
        }).get(FilterPointViewModel::class.java)
    }
}
