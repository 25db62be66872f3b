/*
 * Supplies QrListViewModel instances to the Android ViewModelProvider and fills the view model's
 * seven constructor arguments from a Kodein binding context. On each create call, every dependency
 * is resolved again through directDI, using type tokens built from the TypeReference holder
 * classes. None of these lookups uses a tag. QrListViewModelSingleton passes its fragment binding
 * context to this factory.
 */
package ru.cyritec.sbp.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import ru.cyritec.base.domain.interactor.GetUserCompaniesUseCase
import ru.cyritec.base.domain.service.FileService
import ru.cyritec.base.domain.service.ImageBase64Service
import ru.cyritec.sbp.domain.interactor.GetTstUseCase
import ru.cyritec.sbp.domain.interactor.UpdateQrUseCase
import ru.cyritec.sbp.domain.repository.QrRepository
import ru.cyritec.sbp.presentation.qr.list.QrListViewModel

/**
 * The factory keeps the binding context rather than resolved objects, so lookups happen only when
 * the provider actually needs a new view model.
 */
class QrListViewModelFactory(private val di: NoArgBindingDI<*>) : ViewModelProvider.Factory {
    /**
     * modelClass is never read, so any requested class receives a QrListViewModel cast to U.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <U : ViewModel> create(modelClass: Class<U>): U {
        val context = di.directDI.Instance(
            typeToken(ContextTypeReference().superType) as TypeToken<Context>, null
        )
        val repository = di.directDI.Instance(
            typeToken(QrRepositoryTypeReference().superType) as TypeToken<QrRepository>, null
        )
        val fileService = di.directDI.Instance(
            typeToken(FileServiceTypeReference().superType) as TypeToken<FileService>, null
        )
        val getTstUseCase = di.directDI.Instance(
            typeToken(GetTstUseCaseTypeReference().superType) as TypeToken<GetTstUseCase>, null
        )
        val updateQrUseCase = di.directDI.Instance(
            typeToken(UpdateQrUseCaseTypeReference().superType) as TypeToken<UpdateQrUseCase>, null
        )
        val imageBase64Service = di.directDI.Instance(
            typeToken(ImageBase64ServiceTypeReference().superType) as TypeToken<ImageBase64Service>, null
        )
        val getUserCompaniesUseCase = di.directDI.Instance(
            typeToken(GetUserCompaniesUseCaseTypeReference().superType) as TypeToken<GetUserCompaniesUseCase>, null
        )
        // The argument order differs from the lookup order: imageBase64Service is resolved before
        // getUserCompaniesUseCase but is passed last.
        return QrListViewModel(
            context,
            repository,
            fileService,
            getTstUseCase,
            updateQrUseCase,
            getUserCompaniesUseCase,
            imageBase64Service
        ) as U
    }
}
