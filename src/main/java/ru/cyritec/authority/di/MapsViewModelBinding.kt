/*
 * Binds MapsViewModel per fragment, kept in the fragment's ViewModelStore and built with a Context
 * from the container, so one model survives the fragment being recreated.
 */
package ru.cyritec.authority.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.authority.presentation.viewmodel.map.MapsViewModel

internal fun DI.Builder.MapsViewModelBinding() = apply {
    bind<MapsViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // The Context is resolved by type from the container rather than taken from the
                // fragment, so the model holds whatever Context is bound there. It is looked up
                // only when the store has no model.
                val applicationContext: Context = instance()
                return MapsViewModel(applicationContext) as U
            }
        }).get(MapsViewModel::class.java)
    }
}
