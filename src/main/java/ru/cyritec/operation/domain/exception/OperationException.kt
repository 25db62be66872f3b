/*
 * Sealed error hierarchy for operations; content loading is its only case.
 */
package ru.cyritec.operation.domain.exception

sealed class OperationException : Exception() {
    class LoadingContentException : OperationException()
}
