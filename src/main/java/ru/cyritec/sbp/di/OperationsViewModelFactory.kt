/*
 * Builds an OperationsViewModel from the Kodein container bound to a Fragment, which supplies four
 * dependencies. Each dependency is found by turning a TypeReference subclass's superType into a
 * TypeToken and asking directDI for the instance with a null tag. The arguments are positional, so
 * their order must match the view model's constructor: first the context, then the operation use
 * case, the Tst use case and the user-company use case.
 */
package ru.cyritec.sbp.di

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

import ru.cyritec.base.domain.interactor.GetUserCompaniesUseCase
import ru.cyritec.sbp.domain.interactor.GetOperationUseCase
import ru.cyritec.sbp.domain.interactor.GetTstUseCase
import ru.cyritec.sbp.presentation.operation.list.OperationsViewModel

class OperationsViewModelFactory(
    private val singleton: NoArgBindingDI<Fragment>
) : ViewModelProvider.Factory {
    /**
     * modelClass is never read, so whatever class is requested, a new OperationsViewModel is built
     * and cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OperationsViewModel(
            singleton.directDI.Instance(
                typeToken(OperationsContextRef().superType) as TypeToken<Context>, null
            ),
            singleton.directDI.Instance(
                typeToken(OperationsGetOperationUseCaseRef().superType) as TypeToken<GetOperationUseCase>, null
            ),
            singleton.directDI.Instance(
                typeToken(OperationsGetTstUseCaseRef().superType) as TypeToken<GetTstUseCase>, null
            ),
            singleton.directDI.Instance(
                typeToken(OperationsGetUserCompaniesUseCaseRef().superType) as TypeToken<GetUserCompaniesUseCase>,
                null
            )
        ) as T
    }
}
