/*
 * Immutable record of one document: an id plus four integer type and version codes.
 */
package ru.cyritec.import_pp.entities

import androidx.annotation.Keep

@Keep
data class Document(
    val id: Int,
    val sourceType: Int,
    val documentType: Int,
    val documentVersion: Int,
    val signObjectType: Int,
)
