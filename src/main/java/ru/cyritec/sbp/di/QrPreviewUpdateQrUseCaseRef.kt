/*
 * Carries UpdateQrUseCase as a runtime type for the QR preview view model's lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.domain.interactor.UpdateQrUseCase

class QrPreviewUpdateQrUseCaseRef : TypeReference<UpdateQrUseCase>()
