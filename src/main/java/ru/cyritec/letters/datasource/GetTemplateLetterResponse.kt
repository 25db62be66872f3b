/*
 * Template letter fields; @Keep stops code shrinking from renaming or removing this class.
 */
package ru.cyritec.letters.datasource

import androidx.annotation.Keep

@Keep
data class GetTemplateLetterResponse(
	var departmentType: Int,
	var subject: String,
	var messageBody: String,
	var name: String
)
