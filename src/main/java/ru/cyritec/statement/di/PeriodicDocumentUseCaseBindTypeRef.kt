/*
 * Type token naming PeriodicDocumentUseCase, the type that PeriodicDocumentUseCaseFactory
 * produces.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.statement.domain.PeriodicDocumentUseCase

class PeriodicDocumentUseCaseBindTypeRef : TypeReference<PeriodicDocumentUseCase>()
