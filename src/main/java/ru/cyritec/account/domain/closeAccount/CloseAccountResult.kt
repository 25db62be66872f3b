/*
 * Three outcomes of closing an account: a PaymentResult on success, an error code and message, or
 * a caught exception.
 */
package ru.cyritec.account.domain.closeAccount

import ru.cyritec.base_interfaces.payment.PaymentResult

sealed class CloseAccountResult {
    class Success(val paymentResult: PaymentResult) : CloseAccountResult()
    data class Error(val errorCode: Int, val errorMessage: String) : CloseAccountResult()
    data class Exception(val exception: kotlin.Exception) : CloseAccountResult()
}
