/*
 * Service state with the same non-null ID-and-name shape as document status.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class ServiceState(
    val id: Int,
    val name: String
)
