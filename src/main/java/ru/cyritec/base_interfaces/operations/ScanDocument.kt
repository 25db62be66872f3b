/*
 * Result of a scan: an optional document or error message, plus a code.
 */
package ru.cyritec.base_interfaces.operations

import androidx.annotation.Keep

@Keep
data class ScanDocument(
    val document: OperationDocument? = null,

    val errorMessage: String? = null,

    val code: Int
)
