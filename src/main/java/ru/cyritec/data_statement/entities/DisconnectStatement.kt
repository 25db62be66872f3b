/*
 * Pairs a document version with a source system number; @Keep protects it from shrinking.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class DisconnectStatement(
        val documentVersion: Int,
        val sourceSystem: Int
)
