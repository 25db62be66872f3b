/*
 * Provides CreateQrViewModel for an activity through the Android ViewModelProvider, with a factory
 * that pulls six dependencies from Kodein. The provider uses the activity's view model store, so
 * get returns the instance already stored there and calls the factory only when none exists yet.
 * Each dependency is looked up untagged through a token class from this package.
 */
package ru.cyritec.sbp.di

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

import ru.cyritec.base.domain.interactor.GetUserCompaniesUseCase
import ru.cyritec.base.domain.service.FileService
import ru.cyritec.sbp.domain.interactor.CreateQrUseCase
import ru.cyritec.sbp.domain.interactor.GetTstUseCase
import ru.cyritec.sbp.domain.interactor.ValidateCreateQrUseCase
import ru.cyritec.sbp.presentation.qr.create.CreateQrViewModel

internal object CreateQrViewModelBinding : (NoArgBindingDI<AppCompatActivity>) -> CreateQrViewModel {

    override fun invoke(singleton: NoArgBindingDI<AppCompatActivity>): CreateQrViewModel {
        // singleton.context must be the activity itself, because it is the view model store owner
        // that scopes the instance.
        return ViewModelProvider(singleton.context, object : ViewModelProvider.Factory {

            // Dependencies are resolved only when the provider actually creates the view model.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Lookups run in a different order from the constructor parameters below, and a
                // missing binding throws here before any view model exists.
                val context: Context = singleton.directDI
                    .Instance(typeToken(ContextTypeToken().superType) as TypeToken<Context>, null)
                val fileService: FileService = singleton.directDI
                    .Instance(typeToken(FileServiceTypeToken().superType) as TypeToken<FileService>, null)
                val getTstUseCase: GetTstUseCase = singleton.directDI
                    .Instance(typeToken(GetTstUseCaseTypeToken().superType) as TypeToken<GetTstUseCase>, null)
                val createQrUseCase: CreateQrUseCase = singleton.directDI
                    .Instance(typeToken(CreateQrUseCaseTypeToken().superType) as TypeToken<CreateQrUseCase>, null)
                val getUserCompaniesUseCase: GetUserCompaniesUseCase = singleton.directDI.Instance(
                    typeToken(GetUserCompaniesUseCaseTypeToken().superType) as TypeToken<GetUserCompaniesUseCase>,
                    null
                )
                val validateCreateQrUseCase: ValidateCreateQrUseCase = singleton.directDI.Instance(
                    typeToken(ValidateCreateQrUseCaseTypeToken().superType) as TypeToken<ValidateCreateQrUseCase>,
                    null
                )
                // The factory ignores modelClass and always builds CreateQrViewModel, so the
                // unchecked cast to T holds only because get below asks for that class. Arguments
                // must follow the constructor's parameter order, not the lookup order above.
                return CreateQrViewModel(
                    context,
                    fileService,
                    getTstUseCase,
                    getUserCompaniesUseCase,
                    validateCreateQrUseCase,
                    createQrUseCase
                ) as T
            }
        }).get(CreateQrViewModel::class.java)
    }
}
