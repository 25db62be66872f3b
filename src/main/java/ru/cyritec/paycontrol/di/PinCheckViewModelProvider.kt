/*
 * Kodein provider that gets PinCheckViewModel through the fragment's ViewModelProvider, so
 * repeated requests share one instance; PinCheckViewModelFactory builds it only once.
 */
package ru.cyritec.paycontrol.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.paycontrol.presentation.viewmodel.PinCheckViewModel

internal val PinCheckViewModelProvider: NoArgBindingDI<Fragment>.() -> PinCheckViewModel = {
    ViewModelProvider(context, PinCheckViewModelFactory(this)).get(PinCheckViewModel::class.java)
}
