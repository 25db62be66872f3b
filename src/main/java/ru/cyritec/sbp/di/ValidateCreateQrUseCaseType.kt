/*
 * Kodein type token for ValidateCreateQrUseCase, read from this subclass's generic supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.interactor.ValidateCreateQrUseCase

class ValidateCreateQrUseCaseType : TypeReference<ValidateCreateQrUseCase>()
