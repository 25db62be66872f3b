/*
 * Captures AccountsRegistrationSbpRepository as a runtime type token, and the file-level
 * suppressions silence the compiler's visibility checks.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.domain.repository.AccountsRegistrationSbpRepository

internal class BindAccountsRegistrationSbpRepository : TypeReference<AccountsRegistrationSbpRepository>()
