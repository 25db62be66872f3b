package ru.cyritec.fx_online.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.fx_online.presentation.fragment.exchange.FxDealViewModel

// Obtains the view model from the fragment's ViewModelProvider so it is scoped to that fragment.
internal val FxDealViewModelBinding: NoArgBindingDI<Fragment>.() -> FxDealViewModel = {
    ViewModelProvider(context, FxDealViewModelFactory(this)).get(FxDealViewModel::class.java)
}
