/*
 * Supplies FxHistoryViewModel scoped to the fragment's ViewModelStore, creating it through the
 * history factory only when none is stored yet.
 */
package ru.cyritec.fx_online.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.fx_online.presentation.fragment.history.FxHistoryViewModel

internal val FxHistoryViewModelBinding: NoArgBindingDI<Fragment>.() -> FxHistoryViewModel = {
    ViewModelProvider(context, FxHistoryViewModelBindingFactory(this)).get(FxHistoryViewModel::class.java)
}
