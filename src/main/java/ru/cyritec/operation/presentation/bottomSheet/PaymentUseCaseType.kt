/*
 * Private Kodein TypeReference subclass that captures PaymentUseCase as a runtime type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.operation.presentation.bottomSheet

import org.kodein.type.TypeReference
import ru.cyritec.payment_forms.domain.interactor.PaymentUseCase

private class PaymentUseCaseType : TypeReference<PaymentUseCase>()
