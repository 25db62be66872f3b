/*
 * The validation subtype of CreateQrException, so it is also caught as that type.
 */
package ru.cyritec.sbp.domain.exception

class ValidationException : CreateQrException()
