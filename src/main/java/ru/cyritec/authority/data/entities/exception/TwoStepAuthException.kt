/*
 * Wraps a two-step authentication error code, default -1, and an optional message, both placed in
 * the throwable message.
 */
package ru.cyritec.authority.data.entities.exception

data class TwoStepAuthException(
    val errorCode: Int = -1,
    val errorMessage: String?
) : Throwable(
    "TwoStepAuthException (code = $errorCode, message = $errorMessage)"
) {
    companion object {
        const val ERROR_WRONG_CODE = 1
    }
}
