package ru.cyritec.letters.datasource

internal sealed class MarkAsReadResult {

	/**
	 * Not a data class: it has no payload and instances compare by identity.
	 */
	internal class Success : MarkAsReadResult()

	internal data class Error(
		val errorCode: Int,
		val errorMessage: String
	) : MarkAsReadResult()

	internal data class Exception(
		val exception: java.lang.Exception
	) : MarkAsReadResult()
}
