/*
 * Type token for PeriodicDocumentUseCase, with the same type argument as
 * PeriodicDocumentUseCaseBindTypeRef.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.statement.domain.PeriodicDocumentUseCase

class PeriodicDocumentUseCaseSingletonTypeRef : TypeReference<PeriodicDocumentUseCase>()
