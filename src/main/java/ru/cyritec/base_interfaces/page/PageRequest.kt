/*
 * Wraps a request payload with page, quantity and optional search and user filters.
 */
package ru.cyritec.base_interfaces.page

import androidx.annotation.Keep

@Keep
data class PageRequest<out T>(
        val data: T,
        val page: Int,
        val quantity: Int,
        val search: String? = null,
        val userId: String? = null
)
