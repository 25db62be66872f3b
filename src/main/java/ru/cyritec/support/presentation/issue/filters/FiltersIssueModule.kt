/*
 * Kodein module that gives each fragment a single filters view model, built through
 * KotlinViewModelProvider.
 */
package ru.cyritec.support.presentation.issue.filters

import androidx.fragment.app.Fragment

import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.scoped
import org.kodein.di.singleton

import ru.cyritec.base.di.KotlinViewModelProvider

@Suppress("RemoveExplicitTypeArguments")
val filtersIssueModule = DI.Module("FiltersIssueModule") {
    // The instance is kept per Fragment under AndroidLifecycleScope, so injections within one
    // fragment share it.
    bind<FiltersIssuesViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            FiltersIssuesViewModel()
        }
    }
}
