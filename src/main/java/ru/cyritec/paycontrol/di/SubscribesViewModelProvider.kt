/*
 * Kodein provider that returns the fragment-scoped SubscribesViewModel from ViewModelProvider,
 * handing this binding context to SubscribesViewModelFactory for creation.
 */
package ru.cyritec.paycontrol.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.paycontrol.presentation.viewmodel.SubscribesViewModel

internal val SubscribesViewModelProvider: NoArgBindingDI<Fragment>.() -> SubscribesViewModel = {
    ViewModelProvider(context, SubscribesViewModelFactory(this)).get(SubscribesViewModel::class.java)
}
