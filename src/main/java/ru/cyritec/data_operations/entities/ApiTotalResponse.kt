/*
 * Wraps a totals request's outcome: Success holds one OperationTotalResponse, while Error and
 * Exception match the paged response's failure cases.
 */
package ru.cyritec.data_operations.entities

sealed class ApiTotalResponse<out T: Any> {
  data class Success<out T: Any>(val data: OperationTotalResponse): ApiTotalResponse<T>()
  data class Error(val errorCode: Int, val errorMessage: String): ApiTotalResponse<Nothing>()
  data class Exception(val exception: java.lang.Exception): ApiTotalResponse<Nothing>()
}
