package ru.cyritec.data_operations.entities

import androidx.annotation.Keep
import ru.cyritec.base_interfaces.page.Page

/**
 * Defaults form an empty successful page: no content, errorCode 200, page 1, size 20.
 */
@Keep
class OperationPage<T>(
    val content:MutableList<T> = mutableListOf(),
    private val totalElements: Int = 0,
    val totalForSending: Int = 0,
    val totalForSignature: Int = 0,
    val errorCode:Int = 200,
    private val pageNumber:Int = 1,
    private val pageSize:Int = 20,
    val error: Boolean = false
): Page {
    /**
     * Kept private so generated getters don't clash with these Page overrides.
     */
    override fun getPageNumber(): Int {
        return pageNumber
    }

    override fun getPageSize(): Int {
        return pageSize
    }

    override fun getTotalElements(): Int {
        return totalElements
    }
}
