/*
 * Kodein type token for PeriodicRemoveDocumentUseCase, held in TypeReference's generic type
 * argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.statement.domain.PeriodicRemoveDocumentUseCase

class PeriodicRemoveDocumentUseCaseBindTypeRef : TypeReference<PeriodicRemoveDocumentUseCase>()
