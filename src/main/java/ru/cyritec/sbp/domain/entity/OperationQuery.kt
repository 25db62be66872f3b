/*
 * Serializable request for one page of operations, defaulting to page 1, 100 items and
 * default-constructed QrOperationFilters.
 */
package ru.cyritec.sbp.domain.entity

import androidx.annotation.Keep
import java.io.Serializable
import ru.cyritec.filters.data.QrOperationFilters

@Keep
data class OperationQuery(
    val pageNumber: Int = 1,
    val pageSize: Int = 100,
    val filters: QrOperationFilters = QrOperationFilters()
) : Serializable
