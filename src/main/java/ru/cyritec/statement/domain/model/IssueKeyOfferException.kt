/*
 * Exception with no message or cause, told apart only by its type.
 */
package ru.cyritec.statement.domain.model

class IssueKeyOfferException : Exception()
