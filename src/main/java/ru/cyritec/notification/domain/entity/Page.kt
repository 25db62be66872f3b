/*
 * One page of items with its number; totalPages is nullable and defaults to 0.
 */
package ru.cyritec.notification.domain.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Page<ITEMS>(
    val data: List<ITEMS>,
    val pageNumber: Int,
    val totalPages: Int? = 0,
) : Serializable
