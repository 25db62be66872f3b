/*
 * Kodein module for the stand-selection screen. The stand repository, the set-stands use case and
 * the debug preferences are app-wide singletons. The view model is created per fragment, with the
 * repository injected.
 */
package ru.cyritec.debug.presentation.stand

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.debug.data.preferences.DebugPreferences
import ru.cyritec.debug.data.stands.StandRepoImpl
import ru.cyritec.debug.domain.interactor.SetStandsUseCase
import ru.cyritec.debug.domain.repository.StandRepository

val selectStandModule = DI.Module("SelectStandModule") {

    // One view model per fragment, obtained through the fragment's ViewModelProvider
    bind<SelectStandViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // Here context is the scoped fragment, so the view model lives in that fragment's store.
        // The factory runs only when that store has no instance yet.
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // The cast is unchecked because create is generic over the requested class.
                @Suppress("UNCHECKED_CAST")
                return SelectStandViewModel(instance()) as U
            }
        }).get(SelectStandViewModel::class.java)
    }

    bind<StandRepository>() with singleton { StandRepoImpl(instance()) }

    bind<SetStandsUseCase>() with singleton { SetStandsUseCase(instance()) }

    bind<DebugPreferences>() with singleton { DebugPreferences(instance()) }
}
