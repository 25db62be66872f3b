/*
 * Private Kodein TypeReference subclass that captures GetDocumentUseCase as a runtime type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.operation.presentation.bottomSheet

import org.kodein.type.TypeReference
import ru.cyritec.operation.domain.operations.GetDocumentUseCase

private class GetDocumentUseCaseType : TypeReference<GetDocumentUseCase>()
