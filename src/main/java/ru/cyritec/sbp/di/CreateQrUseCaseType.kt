/*
 * Kodein type token for CreateQrUseCase, taken from the generic supertype of this class.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.interactor.CreateQrUseCase

class CreateQrUseCaseType : TypeReference<CreateQrUseCase>()
