package ru.cyritec.debug.presentation.info

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.scoped
import org.kodein.di.singleton

val infoModule = DI.Module(name = "infoModule") {
    // Kodein keeps one instance per fragment for as long as the fragment's lifecycle lasts.
    bind<DebugInfoViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // The view model is kept in the fragment's store, created by a factory that always builds DebugInfoViewModel
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            // The factory ignores modelClass. The cast holds only because get below asks for
            // DebugInfoViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = DebugInfoViewModel() as T
        }).get(DebugInfoViewModel::class.java)
    }
}
