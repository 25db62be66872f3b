/*
 * Immutable pair of operation counts: those pending sending and those pending signature.
 */
package ru.cyritec.base_interfaces.transaction

import androidx.annotation.Keep

@Keep
data class OperationsCount(
        val totalForSending: Int,
        val totalForSignature: Int
)
