/*
 * Holds one page of operations plus extra totals and error fields; the Page overrides expose
 * totalElements, pageNumber and pageSize.
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep
import ru.cyritec.base_interfaces.page.Page

/**
 * Defaults describe an empty first page of 20 items, errorCode 200 and error false.
 */
@Keep
data class OperationPage<T>(
    val content:MutableList<T> = mutableListOf(),
    override val totalElements: Int = 0,
    val totalForSending: Int = 0,
    val totalForSignature: Int = 0,
    val errorCode:Int = 200,
    override val pageNumber:Int = 1,
    override val pageSize:Int = 20,
    val error: Boolean = false
): Page
