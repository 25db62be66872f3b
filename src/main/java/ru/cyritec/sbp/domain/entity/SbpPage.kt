/*
 * Holds one page of items and whether it is the last page.
 */
package ru.cyritec.sbp.domain.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SbpPage<T>(
    val data: List<T> = emptyList(),
    val isLastPage: Boolean = false,
): Serializable
