/*
 * Holds one page of items of any type, plus the total count, page number and page size.
 */
package ru.cyritec.support.domain.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Page<T>(
    val data: List<T>,
    val totalElements: Int,
    val pageNumber: Int,
    val pageSize: Int,
) : Serializable
