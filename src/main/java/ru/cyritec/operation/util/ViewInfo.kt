/*
 * One entry from operation_info.json: a numeric code with its name and description.
 */
package ru.cyritec.operation.util

import androidx.annotation.Keep

@Keep
data class ViewInfo(
    val code: Int,
    val name: String,
    val description: String,
)
