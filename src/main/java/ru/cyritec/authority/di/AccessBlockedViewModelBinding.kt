/*
 * Supplies the access-blocked view model to Kodein, handing KotlinViewModelProvider the Fragment
 * from the binding context.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.authority.presentation.fragment.auth.two_step.block.AccessBlockedViewModel
import ru.cyritec.base.di.KotlinViewModelProvider

internal val AccessBlockedViewModelBinding =
    { c: NoArgBindingDI<Fragment> ->
        KotlinViewModelProvider.of(fragment = c.context) {
            // Needs no dependencies from the container.
            AccessBlockedViewModel()
        }
    }
