package ru.cyritec.base_interfaces.response

import androidx.annotation.Keep

/**
 *   Общий объект массива
 */
@Keep
data class ArrayDataResponse<T>(
    val arrayData: List<T>,
)
