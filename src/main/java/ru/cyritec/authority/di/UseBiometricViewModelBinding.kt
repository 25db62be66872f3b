/*
 * Supplies the biometric-use view model to Kodein by handing KotlinViewModelProvider the Fragment
 * from the binding context and a no-argument factory.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.authority.presentation.viewmodel.auth.UseBiometricViewModel
import ru.cyritec.base.di.KotlinViewModelProvider

internal val UseBiometricViewModelBinding =
    { c: NoArgBindingDI<Fragment> ->
        KotlinViewModelProvider.of(fragment = c.context) { UseBiometricViewModel() }
    }
