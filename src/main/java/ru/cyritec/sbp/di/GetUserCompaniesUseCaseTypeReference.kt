/*
 * Holds GetUserCompaniesUseCase as its supertype argument, which QrListViewModelFactory reads
 * through superType to resolve that use case.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.interactor.GetUserCompaniesUseCase

class GetUserCompaniesUseCaseTypeReference : TypeReference<GetUserCompaniesUseCase>()
