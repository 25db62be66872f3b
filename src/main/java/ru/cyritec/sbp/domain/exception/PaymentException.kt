/*
 * Sealed set of two payment failures, so a `when` can cover both.
 */
package ru.cyritec.sbp.domain.exception

sealed class PaymentException : Exception() {

    /**
     * Carries a map from string to string describing the failed form checks.
     */
    class FormValidateException(val errors: Map<String, String>) : PaymentException()

    class AccountNotRegistrationException : PaymentException()
}
