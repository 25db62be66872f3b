/*
 * Signals a failed key offer issue and carries no message or cause.
 */
package ru.cyritec.sbp.domain.exception

class IssueKeyOfferException : Exception()
