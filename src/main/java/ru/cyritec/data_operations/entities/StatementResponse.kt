/*
 * Holds a mutable Int requestId, kept intact by @Keep.
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep

@Keep
data class StatementResponse(
        var requestId :Int
)
