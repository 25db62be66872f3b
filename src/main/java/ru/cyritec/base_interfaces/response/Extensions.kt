/*
 * Convert Retrofit responses that wrap a result code, message and object into a Flow or the sealed
 * Response type. A nonzero code in the body counts as a failure. An HTTP failure uses the error
 * body text, and falls back to the status line when there is none.
 */
package ru.cyritec.base_interfaces.response

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Emits at most one value: the result object if present, otherwise the message once the code has
 * been checked. returnResultCode chooses between a plain Exception and a ResultCodeException that
 * keeps the numeric code. A successful response with a null body emits nothing.
 */
fun <T> Response<ApiResponse<T>>.asFlow(returnResultCode: Boolean = false): Flow<T> = flow {
    if (this@asFlow.isSuccessful) {
        this@asFlow.body()?.let {
            if (it.resultObject != null) {
                emit(it.resultObject)
                return@flow
            }
            when {
                !returnResultCode && it.resultCode != 0L -> throw Exception(it.resultMessage)
                returnResultCode && it.resultCode != 0L -> throw ResponseException.ResultCodeException(
                    it.resultCode, it.resultMessage
                )
            }
            emit(it.resultMessage as T)
        }
    } else {
        throw Exception(this@asFlow.errorBody()?.string() ?: this@asFlow.raw().message)
    }
}

fun <T : Any> Response<ApiResponse<T>>.parseResponse(): ru.cyritec.base_interfaces.response.Response<T> = try {
    if (isSuccessful) {
        body()?.let {
            return@parseResponse when {
                // The code is checked before the object, so a body with code 5 and a non-null
                // object still yields Error("5", message), unlike asFlow.
                it.resultCode != 0L -> it.parseError()
                it.resultObject != null -> ru.cyritec.base_interfaces.response.Response.Success(it.resultObject)
                else -> ru.cyritec.base_interfaces.response.Response.Success(it.resultMessage as T)
            }
        }
    }
    // Unsuccessful or empty body: prefer the error body, then the HTTP status
    val error = errorBody().parseError(raw().code)
    (error ?: parseException())
} catch (ex: Exception) {
    // Any exception thrown while parsing, such as when reading the error body, becomes
    // Response.Exception instead of propagating.
    ru.cyritec.base_interfaces.response.Response.Exception(ex)
}

fun <T> Response<ApiResponseArray<T>>.parseArrayResponse(): ru.cyritec.base_interfaces.response.Response<List<T>> {
    if (this.isSuccessful) {
        body()?.run {
            if (resultCode != 0L) return this.parseError()
            if (resultObject != null) return ru.cyritec.base_interfaces.response.Response.Success(resultObject.arrayData)
        }
    }
    // Also reached when the call succeeded with code 0 but a null object.
    val error = this.errorBody().parseError(this.raw().code)
    return (error ?: parseException())
}

fun ApiResponse<*>.parseError() = ru.cyritec.base_interfaces.response.Response.Error(
    resultCode = resultCode.toString(),
    message = resultMessage
)

fun ApiResponseArray<*>.parseError() = ru.cyritec.base_interfaces.response.Response.Error(
    resultCode = resultCode.toString(),
    message = resultMessage
)

fun ResponseBody?.parseError(code: Int) = this?.run {
    ru.cyritec.base_interfaces.response.Response.Error(
        resultCode = code.toString(),
        message = string()
    )
}

fun Response<*>.parseException() = ru.cyritec.base_interfaces.response.Response.Error(
    resultCode = raw().code.toString(),
    message = raw().message
)
