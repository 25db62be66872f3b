/*
 * Captures BankUseCase as a runtime-readable type token for Kodein lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.main_page.presentation

import org.kodein.type.TypeReference
import ru.cyritec.input_master.domain.BankUseCase

class BankUseCaseTypeRef : TypeReference<BankUseCase>()
