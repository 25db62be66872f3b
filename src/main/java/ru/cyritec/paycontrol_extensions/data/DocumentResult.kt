/*
 * Outcome of a document request: documents and pay control info default to empty, error fields to
 * null, isSuccess to false.
 */
package ru.cyritec.paycontrol_extensions.data

import androidx.annotation.Keep
import ru.cyritec.data_document.data.entities.PayControlInfo

@Keep
class DocumentResult(
    val documents: List<Document> = emptyList(),
    val payControlInfo: List<PayControlInfo> = emptyList(),
    val errorMessage: String? = null,
    val errorCode: Int? = null,
    val isSuccess: Boolean = false
)
