/*
 * Common restore-response fields; every field defaults to false or zero.
 */
package ru.cyritec.authority.data.entities

open class BaseRestoreResponse(
    val isResendDelayNotExpired: Boolean = false,
    val isSuccess: Boolean = false,
    var resendDelaySeconds: Int = 0,
)
