package ru.cyritec.base_interfaces.response

import androidx.annotation.Keep

import java.io.Serializable

/**
 *   Базовый объект API ответа сервера c массивом в результате
 */
@Keep
data class ApiResponseArray<T>(
    /** Код результата */
    val resultCode: Long,
    /** Сообщение результата с сервера */
    val resultMessage: String,
    /** Полезные данные */
    val resultObject: ArrayDataResponse<T>?,
) : Serializable
