/*
 * Records AccountUseCase as a runtime type token through the generic superclass of Kodein's
 * TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.input_master.domain.AccountUseCase

internal class BindAccountUseCase : TypeReference<AccountUseCase>()
