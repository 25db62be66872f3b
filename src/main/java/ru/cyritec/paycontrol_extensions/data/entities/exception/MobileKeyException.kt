/*
 * Throwable holding a numeric error code and an optional message, both put into its message text,
 * with two named code constants.
 */
package ru.cyritec.paycontrol_extensions.data.entities.exception

data class MobileKeyException(val errorCode: Int, val errorMessage: String?) : Throwable("MobileKeyException (code = $errorCode, message = $errorMessage)") {
    companion object {
        const val INCORRECT_CODE = 6
        const val CODE_ATTEMPTS_EXCEEDED = 4
    }
}
