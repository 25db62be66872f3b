/*
 * Sealed base for issue errors, currently just the end-of-pages signal.
 */
package ru.cyritec.support.domain.exception

sealed class IssueException : Exception() {

    internal class IssueEndPageException : IssueException()
}
