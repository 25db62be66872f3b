/*
 * Builds FxDocumentBottomSheetViewModel for a fragment through ViewModelProvider, so the instance
 * is kept in that fragment's store and the factory runs only when none exists yet.
 */
package ru.cyritec.fx_online.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.fx_online.presentation.fragment.operation.FxDocumentBottomSheetViewModel

internal val FxDocumentBottomSheetViewModelBinding: NoArgBindingDI<Fragment>.() -> FxDocumentBottomSheetViewModel = {
    ViewModelProvider(context, FxDocumentBottomSheetViewModelBindingFactory(this))
        .get(FxDocumentBottomSheetViewModel::class.java)
}
