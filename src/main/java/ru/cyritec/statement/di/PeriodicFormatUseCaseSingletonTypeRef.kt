/*
 * A second PeriodicFormatUseCase type token, matching the type argument of
 * PeriodicFormatUseCaseBindTypeRef.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.statement.domain.PeriodicFormatUseCase

class PeriodicFormatUseCaseSingletonTypeRef : TypeReference<PeriodicFormatUseCase>()
