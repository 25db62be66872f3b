package ru.cyritec.base_interfaces.response

import androidx.annotation.Keep

import java.io.Serializable

/**
 *   Базовый объект API ответа сервера
 */
@Keep
data class ApiResponse<T>(
    /** Код результата */
    val resultCode: Long,
    /** Сообщение результата с сервера */
    val resultMessage: String,
    /** Полезные данные */
    val resultObject: T,
) : Serializable
