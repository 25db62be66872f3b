/*
 * Describes one period by a numeric id, a full name and a short name.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class Period(

        val id: Int,
        val name: String,
        val shortName: String
)
