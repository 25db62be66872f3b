package ru.cyritec.letters.datasource

import ru.cyritec.letters.entities.GetUnreadCountResponse

/**
 * Sealed: callers branching with `when` must cover the Success, Error and Exception cases.
 */
internal sealed class GetUnreadCountResult {

	internal data class Success(
		val data: GetUnreadCountResponse
	) : GetUnreadCountResult()

	internal data class Error(
		val errorCode: Int,
		val errorMessage: String
	) : GetUnreadCountResult()

	internal data class Exception(
		val exception: java.lang.Exception
	) : GetUnreadCountResult()
}
