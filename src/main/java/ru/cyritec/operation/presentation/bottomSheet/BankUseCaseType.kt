/*
 * Private Kodein TypeReference subclass that captures BankUseCase as a runtime type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.operation.presentation.bottomSheet

import org.kodein.type.TypeReference
import ru.cyritec.input_master.domain.BankUseCase

private class BankUseCaseType : TypeReference<BankUseCase>()
