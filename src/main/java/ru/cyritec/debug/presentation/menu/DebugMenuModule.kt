/*
 * Tells Kodein how to build DebugMenuViewModel: one instance for each Fragment lifecycle scope,
 * created through ViewModelProvider so it is kept in the fragment's ViewModelStore.
 */
package ru.cyritec.debug.presentation.menu

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton

val debugMenuModule = DI.Module(name = "DebugMenuModule") {
    bind<DebugMenuViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // Factory that builds the view model with the debug-tagged router
        val factory = object : ViewModelProvider.Factory {
            // The cast is unchecked because the factory ignores modelClass and always builds
            // DebugMenuViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U =
                DebugMenuViewModel(instance(tag = "debug")) as U
        }
        // get reuses a model already in the store, so the factory runs only the first time.
        ViewModelProvider(context, factory).get(DebugMenuViewModel::class.java)
    }
}
