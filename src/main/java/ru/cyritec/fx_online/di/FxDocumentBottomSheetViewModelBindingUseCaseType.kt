package ru.cyritec.fx_online.di

import java.lang.reflect.Type
import ru.cyritec.operation.domain.operations.GetDocumentUseCase

/**
 * Captures GetDocumentUseCase as a type token for the document factory.
 */
// kaverit 2.x keeps TypeReference internal: the token type is named directly
class FxDocumentBottomSheetViewModelBindingUseCaseType {
    val superType: Type = GetDocumentUseCase::class.java
}
