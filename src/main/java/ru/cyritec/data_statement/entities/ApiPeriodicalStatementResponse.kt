/*
 * Same three cases as the other response wrappers, with Success carrying a PeriodicStatement.
 */
package ru.cyritec.data_statement.entities

// Обёртка для ответов с результатом
sealed class ApiPeriodicalStatementResponse<out T> {
    data class Success<T>(val data: PeriodicStatement): ApiPeriodicalStatementResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiPeriodicalStatementResponse<Nothing>()
    /**
     * Qualified because the nested name Exception shadows the standard one here.
     */
    data class Exception(val exception: java.lang.Exception): ApiPeriodicalStatementResponse<Nothing>()
}
