/*
 * Generic list entry pairing an id and display name with optional content and a checked state.
 */
package ru.cyritec.filters.data

import androidx.annotation.Keep

@Keep
data class FilterItem<T>(
  val id: String,
  val name: String, // отображаемое название фильтра
  val content: T? = null,
  val checked: Boolean = false
)
