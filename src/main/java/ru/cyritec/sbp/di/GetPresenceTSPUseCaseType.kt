/*
 * Kodein type token for GetPresenceTSPUseCase, captured from this class's generic supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.interactor.GetPresenceTSPUseCase

class GetPresenceTSPUseCaseType : TypeReference<GetPresenceTSPUseCase>()
