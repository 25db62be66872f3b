/*
 * Supplies FxFiltersViewModel scoped to the fragment; ViewModelProvider reuses a stored instance
 * and calls the factory only on the first request.
 */
package ru.cyritec.fx_online.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.fx_online.presentation.fragment.history.filters.FxFiltersViewModel

internal val FxFiltersViewModelBinding: NoArgBindingDI<Fragment>.() -> FxFiltersViewModel = {
    ViewModelProvider(context, FxFiltersViewModelBindingFactory(this)).get(FxFiltersViewModel::class.java)
}
