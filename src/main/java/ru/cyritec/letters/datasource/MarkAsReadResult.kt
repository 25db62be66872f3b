/*
 * Mark-as-read outcome; Success has no payload and, as a plain class, compares by identity.
 */
package ru.cyritec.letters.datasource

sealed class MarkAsReadResult {

	class Success : MarkAsReadResult()

	data class Error(
		val errorCode: Int,
		val errorMessage: String
	) : MarkAsReadResult()

	data class Exception(
		val exception: java.lang.Exception
	) : MarkAsReadResult()
}
