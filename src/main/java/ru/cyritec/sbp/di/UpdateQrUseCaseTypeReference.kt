/*
 * Holds UpdateQrUseCase as its supertype argument, so QrListViewModelFactory can resolve that use
 * case.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.interactor.UpdateQrUseCase

class UpdateQrUseCaseTypeReference : TypeReference<UpdateQrUseCase>()
