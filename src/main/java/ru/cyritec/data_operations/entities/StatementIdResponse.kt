/*
 * Wraps a single Long absId; @Keep stops shrinkers removing it.
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep

@Keep
data class StatementIdResponse(
        val absId: Long
)
