package ru.cyritec.fx_online.di

import org.kodein.type.TypeReference
import ru.cyritec.operation.domain.operations.GetDocumentUseCase

/**
 * Captures GetDocumentUseCase as a type token for the document factory.
 */
class FxDocumentBottomSheetViewModelBindingUseCaseType : TypeReference<GetDocumentUseCase>()
