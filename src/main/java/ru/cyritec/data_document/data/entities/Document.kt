/*
 * Pairs a document's list of display blocks with its optional operation metadata, both defaulting
 * to empty.
 */
package ru.cyritec.data_document.data.entities

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.operations.OperationDocument

@Keep
data class Document(
    val data: List<OpItem> = ArrayList(),
    val docInfo: OperationDocument? = null
)
