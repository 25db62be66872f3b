/*
 * Declares a Kodein module that binds the rate screen's two view models, each built through
 * KotlinViewModelProvider for the requesting Fragment and kept per Fragment.
 */
package ru.cyritec.rate.di

import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.di.KotlinViewModelProvider
import ru.cyritec.rate.presentation.viewmodel.RateInfoViewModel
import ru.cyritec.rate.presentation.viewmodel.RatePageViewModel

val ratePageModule = DI.Module("RatePage") {
    // Scoping to the Fragment's lifecycle gives each Fragment one shared instance, dropped when
    // that Fragment is destroyed.
    bind<RateInfoViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) { RateInfoViewModel() }
    }

    bind<RatePageViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) { RatePageViewModel() }
    }
}
