/*
 * Throwable carrying an error code and an optional message, both repeated in its message text.
 */
package ru.cyritec.file_cabinet.data.entities.exception

data class RestrictionException(val errorCode: Int,
                                val errorMessage: String?)
    : Throwable("RestrictionException (code = $errorCode, message = $errorMessage)")
