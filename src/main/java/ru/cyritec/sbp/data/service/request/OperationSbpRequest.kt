/*
 * Filters operations by ids, type code and date range, all nullable and defaulting to null; it
 * implements Serializable.
 */
package ru.cyritec.sbp.data.service.request

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class OperationSbpRequest(
    val clientIds: List<Long>? = null,
    val retailerIds: List<String>? = null,
    val qrCodeIds: List<String>? = null,
    val typeCode: Int? = null,
    val dateFrom: Long? = null,
    val dateTo: Long? = null
) : Serializable
