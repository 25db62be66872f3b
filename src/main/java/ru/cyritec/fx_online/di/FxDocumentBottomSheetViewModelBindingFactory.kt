/*
 * Creates FxDocumentBottomSheetViewModel when ViewModelProvider asks for one, resolving its five
 * dependencies from the DI container through type tokens built from reflective Type values. Each
 * lookup is untagged and matches the exact type given, so the repository must be bound as
 * FxOnlineRepoImpl.
 */
package ru.cyritec.fx_online.di

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.presentation.fragment.operation.FxDocumentBottomSheetViewModel
import ru.cyritec.operation.domain.operations.GetDocumentUseCase
import ru.cyritec.paycontrol_extensions.domain.SignManager

class FxDocumentBottomSheetViewModelBindingFactory(
    private val singleton: NoArgBindingDI<*>
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always builds the document view model; the unchecked cast holds
     * because the binding requests that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A missing binding for any dependency makes its lookup throw, so no view model is
        // created.
        val application = singleton.directDI.Instance(
            typeToken(FxDocumentBottomSheetViewModelBindingApplicationType().superType) as TypeToken<Application>, null
        )

        val repo = singleton.directDI.Instance(
            typeToken(FxDocumentBottomSheetViewModelBindingRepoType().superType) as TypeToken<FxOnlineRepoImpl>, null
        )

        val useCase = singleton.directDI.Instance(
            typeToken(FxDocumentBottomSheetViewModelBindingUseCaseType().superType) as TypeToken<GetDocumentUseCase>, null
        )

        val prefs: Prefs = singleton.directDI.Instance(
            typeToken(FxDocumentBottomSheetViewModelBindingPrefsType().superType) as TypeToken<Prefs>, null
        )

        val signManager: SignManager = singleton.directDI.Instance(
            typeToken(FxDocumentBottomSheetViewModelBindingSignManagerType().superType) as TypeToken<SignManager>, null
        )

        return FxDocumentBottomSheetViewModel(application, repo, useCase, prefs, signManager) as T
    }
}
