/*
 * PeriodicRemoveDocumentUseCase type token with the same argument as
 * PeriodicRemoveDocumentUseCaseBindTypeRef, under a distinct class name.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.statement.domain.PeriodicRemoveDocumentUseCase

class PeriodicRemoveDocumentUseCaseSingletonTypeRef :
    TypeReference<PeriodicRemoveDocumentUseCase>()
