/*
 * A second PeriodicSignUseCase token, with the same type argument as
 * PeriodicSignUseCaseBindTypeRef.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.statement.domain.PeriodicSignUseCase

class PeriodicSignUseCaseSingletonTypeRef : TypeReference<PeriodicSignUseCase>()
