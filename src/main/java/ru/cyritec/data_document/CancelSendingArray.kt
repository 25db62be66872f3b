/*
 * Request body listing the document identifiers that cancelSending sends; @Keep stops shrinkers
 * from removing it.
 */
package ru.cyritec.data_document

import androidx.annotation.Keep

@Keep
data class CancelSendingArray(
    val documentIdentifiers: List<Long>,
)
