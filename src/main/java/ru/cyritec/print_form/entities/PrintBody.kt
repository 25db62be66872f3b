/*
 * Request payload naming one document by id, with optional company and account ids.
 */
package ru.cyritec.print_form.entities

import androidx.annotation.Keep

@Keep
data class PrintBody(
    val companyId: String?,
    val accountId: String?,
    val documentVersion: Int = 1,
    val docSourceType: Int = 22,
    val documentId: Long
)
