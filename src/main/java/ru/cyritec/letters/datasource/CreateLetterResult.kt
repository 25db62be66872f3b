/*
 * Models the three outcomes of creating a letter, so callers can branch over them with an
 * exhaustive when.
 */
package ru.cyritec.letters.datasource

import ru.cyritec.base_interfaces.payment.ValidationError
import ru.cyritec.payment_forms.data.datasource.remote.PaymentAPI

sealed class CreateLetterResult {

    /**
     * The payment data is nullable, so a success may carry none.
     */
    class Success(val data: PaymentAPI.PaymentResultFull?) : CreateLetterResult()

    /**
     * validationErrors defaults to null when not supplied.
     */
    data class Error(
        val errorCode: Int,
        val errorMessage: String,
        val validationErrors: List<ValidationError>? = null
    ) : CreateLetterResult()

    /**
     * The type is written as java.lang.Exception because inside this class the bare name would
     * resolve to this nested class.
     */
    data class Exception(val exception: java.lang.Exception) : CreateLetterResult()
}
