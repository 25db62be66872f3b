/*
 * Sealed root for QR creation errors, so a `when` over it can list each subtype.
 */
package ru.cyritec.sbp.domain.exception

sealed class CreateQrException : Exception()
