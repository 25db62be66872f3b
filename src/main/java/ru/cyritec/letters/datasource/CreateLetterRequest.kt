/*
 * Carries the department type, subject, body and attachments needed to create a letter; @Keep
 * keeps shrinking from stripping or renaming it.
 */
package ru.cyritec.letters.datasource

import androidx.annotation.Keep
import ru.cyritec.base.ui.activity.file.Attachment

@Keep
data class CreateLetterRequest(
    val departmentType: Int,
    val subject: String,
    val messageBody: String,
    val attachments: List<Attachment>
)
