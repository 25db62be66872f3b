/*
 * One page of items, plus whether more exist and the next offset.
 */
package ru.cyritec.base_interfaces.response

import androidx.annotation.Keep

@Keep
data class ApiResponsePage<T>(
    val hasMoreDocuments: Boolean,
    val nextOffset: Int,
    val arrayData: List<T>,
)
