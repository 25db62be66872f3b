/*
 * Provides the two-step authentication view model for a Fragment context through
 * KotlinViewModelProvider.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.presentation.fragment.auth.two_step.TwoStepAuthViewModel
import ru.cyritec.base.di.KotlinViewModelProvider

internal val TwoStepAuthViewModelBinding =
    { c: NoArgBindingDI<Fragment> ->
        KotlinViewModelProvider.of(fragment = c.context) {
            // All five dependencies are resolved from Kodein by parameter type when the factory
            // lambda runs, so each needs a matching binding.
            TwoStepAuthViewModel(
                prefs = c.instance(),
                app = c.instance(),
                userCase = c.instance(),
                twoStepAuthRepo = c.instance(),
                systemTokenService = c.instance(),
            )
        }
    }
