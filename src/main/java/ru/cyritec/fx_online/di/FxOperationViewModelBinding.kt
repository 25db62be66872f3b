/*
 * Supplies FxOperationViewModel held in the fragment's ViewModelStore; the operation factory runs
 * only when that store has no instance yet.
 */
package ru.cyritec.fx_online.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.fx_online.presentation.fragment.history.detail.FxOperationViewModel

internal val FxOperationViewModelBinding: NoArgBindingDI<Fragment>.() -> FxOperationViewModel = {
    ViewModelProvider(context, FxOperationViewModelBindingFactory(this)).get(FxOperationViewModel::class.java)
}
