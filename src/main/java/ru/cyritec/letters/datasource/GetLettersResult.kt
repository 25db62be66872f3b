/*
 * Holds a letters-list fetch outcome as one of three cases: response data, server error, or
 * exception.
 */
package ru.cyritec.letters.datasource

import ru.cyritec.letters.entities.GetLettersResponse

sealed class GetLettersResult {

	data class Success(
		val data: GetLettersResponse
	) : GetLettersResult()

	data class Error(
		val errorCode: Int,
		val errorMessage: String
	) : GetLettersResult()

	data class Exception(
		val exception: java.lang.Exception
	) : GetLettersResult()
}
