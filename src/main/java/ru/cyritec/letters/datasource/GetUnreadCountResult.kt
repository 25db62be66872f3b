/*
 * Holds an unread-count fetch outcome; because the class is sealed, a when over it can cover
 * success, error and exception exhaustively.
 */
package ru.cyritec.letters.datasource

import ru.cyritec.letters.entities.GetUnreadCountResponse

sealed class GetUnreadCountResult {

	data class Success(
		val data: GetUnreadCountResponse
	) : GetUnreadCountResult()

	data class Error(
		val errorCode: Int,
		val errorMessage: String
	) : GetUnreadCountResult()

	data class Exception(
		val exception: java.lang.Exception
	) : GetUnreadCountResult()
}
