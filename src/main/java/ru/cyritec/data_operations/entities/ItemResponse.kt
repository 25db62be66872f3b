/*
 * Holds one code and value string pair, kept through code shrinking.
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep

@Keep
data class ItemResponse(
    val code: String,
    val value: String
)
