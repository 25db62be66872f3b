/*
 * Builds a QrPreviewViewModel from an AppCompatActivity-scoped Kodein container. It fetches four
 * untagged instances in constructor order: Context, FileService, UpdateQrUseCase and
 * ImageBase64Service. Each is found by converting a TypeReference's superType into a TypeToken.
 * The arguments are positional, so this list must stay in step with the constructor's parameter
 * order.
 */
package ru.cyritec.sbp.di

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

import ru.cyritec.base.domain.service.FileService
import ru.cyritec.base.domain.service.ImageBase64Service
import ru.cyritec.sbp.domain.interactor.UpdateQrUseCase
import ru.cyritec.sbp.presentation.qr.preview.QrPreviewViewModel

class QrPreviewViewModelFactory(
    private val singleton: NoArgBindingDI<AppCompatActivity>
) : ViewModelProvider.Factory {
    /**
     * modelClass is not read, and the result is cast to T unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return QrPreviewViewModel(
            singleton.directDI.Instance(
                typeToken(QrPreviewContextRef().superType) as TypeToken<Context>, null
            ),
            singleton.directDI.Instance(
                typeToken(QrPreviewFileServiceRef().superType) as TypeToken<FileService>, null
            ),
            singleton.directDI.Instance(
                typeToken(QrPreviewUpdateQrUseCaseRef().superType) as TypeToken<UpdateQrUseCase>, null
            ),
            singleton.directDI.Instance(
                typeToken(QrPreviewImageBase64ServiceRef().superType) as TypeToken<ImageBase64Service>, null
            )
        ) as T
    }
}
