/*
 * Carries GetUserCompaniesUseCase, with its type intact at runtime, for the Operations view
 * model's lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.base.domain.interactor.GetUserCompaniesUseCase

class OperationsGetUserCompaniesUseCaseRef : TypeReference<GetUserCompaniesUseCase>()
