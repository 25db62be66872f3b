/*
 * Subclassing TypeReference gives Kodein a reusable token for the
 * GetCurrencyTransactionCodeUseCase type, taken from the directory repository package.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.input_master.ui

import org.kodein.type.TypeReference

import ru.cyritec.directory.repository.GetCurrencyTransactionCodeUseCase

class GetCurrencyTransactionCodeUseCaseTypeRef :
    TypeReference<GetCurrencyTransactionCodeUseCase>()
