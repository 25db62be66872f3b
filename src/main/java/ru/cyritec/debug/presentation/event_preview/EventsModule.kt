/*
 * Provides the dependency wiring for the event preview page. A DebugEventPreviewViewModel is bound
 * per Fragment lifecycle and obtained through ViewModelProvider, so it is built with a
 * user-actions use case taken from the same container.
 */
package ru.cyritec.debug.presentation.event_preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton

val eventPreviewModule = DI.Module("EventPreviewPage") {
    // Within one Fragment's lifecycle scope the singleton is resolved once, and ViewModelProvider
    // keyed on that Fragment returns the existing instance on later lookups.
    bind<DebugEventPreviewViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(
                context,
                object : ViewModelProvider.Factory {
                    // The factory ignores modelClass and always builds DebugEventPreviewViewModel,
                    // which is why the cast to T is unchecked.
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return DebugEventPreviewViewModel(
                                userActionsUseCase = instance()
                        ) as T
                    }
                }
        ).get(DebugEventPreviewViewModel::class.java)
    }
}
