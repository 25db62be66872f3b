/*
 * Wraps a paged operations request's outcome as one of three cases: a page of operations, a coded
 * error, or a caught exception.
 */
package ru.cyritec.data_operations.entities

import ru.cyritec.base_interfaces.page.BasePage

sealed class ApiOperationResponse<out T: Any> {
  data class Success<out T: Any>(val data: BasePage<OperationResponse>): ApiOperationResponse<T>()
  data class Error(val errorCode: Int, val errorMessage: String): ApiOperationResponse<Nothing>()
  data class Exception(val exception: java.lang.Exception): ApiOperationResponse<Nothing>()
}
