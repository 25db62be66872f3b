/*
 * Holds one page of items with paging defaults: page 1, size 20, zero total.
 */
package ru.cyritec.base_interfaces.page

import androidx.annotation.Keep

@Keep
data class BasePage<out T>(
        val content: List<T> = mutableListOf(),
        override val totalElements: Int = 0,
        override val pageNumber: Int = 1,
        override val pageSize: Int = 20
) : Page
