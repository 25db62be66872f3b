/*
 * Exception whose message comes from the caller by overriding the message property.
 */
package ru.cyritec.statement.domain.model

class RefundSignException(override val message: String) : Exception()
