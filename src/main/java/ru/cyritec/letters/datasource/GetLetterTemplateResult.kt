package ru.cyritec.letters.datasource

/**
 * Sealed, so a `when` over it must handle Success, Error and Exception.
 */
internal sealed class GetLetterTemplateResult {

	internal data class Success(
		val data: GetTemplateLetterResponse
	) : GetLetterTemplateResult()

	internal data class Error(
		val errorCode: Int,
		val errorMessage: String
	) : GetLetterTemplateResult()

	internal data class Exception(
		val exception: java.lang.Exception
	) : GetLetterTemplateResult()
}
