/*
 * Binds the change-password view model to a Fragment context; its use case comes from Kodein
 * inside the factory lambda.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.presentation.viewmodel.auth.ChangePasswordViewModel
import ru.cyritec.base.di.KotlinViewModelProvider

internal val ChangePasswordViewModelBinding =
    { c: NoArgBindingDI<Fragment> ->
        KotlinViewModelProvider.of(fragment = c.context) {
            // useCase is resolved by its parameter type.
            ChangePasswordViewModel(
                useCase = c.instance(),

                )
        }
    }
