/*
 * Carries GetTstUseCase as a runtime type for the Operations view model's lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.domain.interactor.GetTstUseCase

class OperationsGetTstUseCaseRef : TypeReference<GetTstUseCase>()
