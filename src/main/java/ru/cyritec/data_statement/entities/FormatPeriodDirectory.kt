/*
 * Bundles the available formats and periods with an error code and an optional message.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class FormatPeriodDirectory(
        val errorCode: Int,
        val errorMessage: String?,

        val formats: List<Format>,
        val periods: List<Period>
)
