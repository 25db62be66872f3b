/*
 * A Kodein TypeReference subclass that captures GetNdsPurposeUseCase as a type token for lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.input_master.ui

import org.kodein.type.TypeReference

import ru.cyritec.input_master.domain.GetNdsPurposeUseCase

class GetNdsPurposeUseCaseTypeRef : TypeReference<GetNdsPurposeUseCase>()
