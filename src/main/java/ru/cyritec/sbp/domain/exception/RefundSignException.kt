/*
 * A refund signing error whose message must be given and is never null when read.
 */
package ru.cyritec.sbp.domain.exception

class RefundSignException(override val message: String) : Exception()
