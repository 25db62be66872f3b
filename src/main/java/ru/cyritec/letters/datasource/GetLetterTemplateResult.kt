/*
 * Wraps a template fetch outcome: the parsed response, a server error code with message, or an
 * exception.
 */
package ru.cyritec.letters.datasource

sealed class GetLetterTemplateResult {

	data class Success(
		val data: GetTemplateLetterResponse
	) : GetLetterTemplateResult()

	data class Error(
		val errorCode: Int,
		val errorMessage: String
	) : GetLetterTemplateResult()

	data class Exception(
		val exception: java.lang.Exception
	) : GetLetterTemplateResult()
}
