/*
 * Exception that overrides message with the caller-supplied text passed in.
 */
package ru.cyritec.main_page.domain.exception

class PasswordOldException(
    override val message: String
) : Exception()
