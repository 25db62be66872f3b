/*
 * Kodein bindings for the currencies page. CurrencyUseCase is a singleton built by
 * CurrencyUseCaseProvider from this container. The two view models are created through
 * KotlinViewModelProvider and scoped to the Fragment's Android lifecycle, so each fragment gets
 * one instance of each.
 */
package ru.cyritec.currencies.di

import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.di.KotlinViewModelProvider
import ru.cyritec.currencies.domain.CurrencyUseCase
import ru.cyritec.currencies.presentation.viewmodel.CurrencyPageViewModel
import ru.cyritec.currencies.presentation.viewmodel.CurrencyViewModel
import ru.cyritec.main_page.di.CurrencyUseCaseProvider

val currenciesPageModule = DI.Module("CurrenciesPage") {
    // CurrencyRepo comes from data_currency's currencyModule, imported by the screen.
    bind<CurrencyUseCase>() with singleton { CurrencyUseCaseProvider(this) }

    bind<CurrencyPageViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // The three constructor arguments are resolved from the container by type.
        KotlinViewModelProvider.of(context) { CurrencyPageViewModel(instance(), instance(), instance()) }
    }

    bind<CurrencyViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // CurrencyViewModel needs only one dependency, resolved by type.
        KotlinViewModelProvider.of(context) { CurrencyViewModel(instance()) }
    }
}
