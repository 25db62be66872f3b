/*
 * Holds GetTstUseCase as its generic supertype, which superType hands back to build a Kodein type
 * token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.interactor.GetTstUseCase

class GetTstUseCaseTypeReference : TypeReference<GetTstUseCase>()
