/*
 * Describes one format by its id and names, and flags whether it contains documents.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class Format(

        val id: Int,
        val name: String,
        val shortName: String,
        val containDocuments: Boolean

)
