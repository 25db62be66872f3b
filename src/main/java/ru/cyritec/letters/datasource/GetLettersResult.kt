package ru.cyritec.letters.datasource

import ru.cyritec.letters.entities.GetLettersResponse

internal sealed class GetLettersResult {

	internal data class Success(
		val data: GetLettersResponse
	) : GetLettersResult()

	internal data class Error(
		val errorCode: Int,
		val errorMessage: String
	) : GetLettersResult()

	/**
	 * The nested name shadows Exception here, hence the fully qualified java.lang type.
	 */
	internal data class Exception(
		val exception: java.lang.Exception
	) : GetLettersResult()
}
