/*
 * Generic result page whose defaults describe an empty first page of 20 items with more records
 * expected.
 */
package ru.cyritec.sbp.data.service.response

import androidx.annotation.Keep

@Keep
class SbpPageResponse<T>(
    val data: List<T> = emptyList(),
    val hasMoreRecords: Boolean = true,
    val pageNumber: Int = 1,
    val pageSize: Int = 20,
    val error: Boolean = false
)
