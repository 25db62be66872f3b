/*
 * Holds a named template with department type, subject and body, but no attachments; @Keep
 * preserves it under shrinking.
 */
package ru.cyritec.letters.datasource

import androidx.annotation.Keep

@Keep
data class CreateLetterTemplateRequest(
    val name: String,
    val departmentType: Int,
    val subject: String,
    val messageBody: String
)
