/*
 * Sealed root for refund errors, so callers can match on it by type in a `when`.
 */
package ru.cyritec.sbp.domain.exception

sealed class RefundException : Exception()
