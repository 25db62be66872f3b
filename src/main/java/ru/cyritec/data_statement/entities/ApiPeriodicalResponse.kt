/*
 * Sealed outcome of a request that returns a PeriodicResponse.
 */
package ru.cyritec.data_statement.entities

// Обёртка для ответов с результатом
sealed class ApiPeriodicalResponse<out T> {
    data class Success<T>(val data: PeriodicResponse): ApiPeriodicalResponse<T>()
    /**
     * Typed with Nothing, so with out T this case fits any T.
     */
    data class Error(val errorCode: Int, val errorMessage: String) : ApiPeriodicalResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception): ApiPeriodicalResponse<Nothing>()
}
