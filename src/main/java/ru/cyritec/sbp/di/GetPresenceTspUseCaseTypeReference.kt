/*
 * Captures GetPresenceTSPUseCase as a Kodein TypeReference for type-keyed binding and retrieval.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.interactor.GetPresenceTSPUseCase

class GetPresenceTspUseCaseTypeReference : TypeReference<GetPresenceTSPUseCase>()
