/*
 * Kodein provider that fetches TransactionViewModel from the fragment's ViewModelStore through
 * ViewModelProvider, creating it with TransactionViewModelFactory only on first request.
 */
package ru.cyritec.paycontrol.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.paycontrol.presentation.viewmodel.TransactionViewModel

internal val TransactionViewModelProvider: NoArgBindingDI<Fragment>.() -> TransactionViewModel = {
    ViewModelProvider(context, TransactionViewModelFactory(this)).get(TransactionViewModel::class.java)
}
