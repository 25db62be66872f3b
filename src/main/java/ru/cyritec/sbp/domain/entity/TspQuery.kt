/*
 * Carries optional Tsp search filters; clients defaults to an empty list rather than null.
 */
package ru.cyritec.sbp.domain.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class TspQuery(
    val name: String? = null,
    val clients: List<Long>? = emptyList(),
) : Serializable
