/*
 * Declares the paging counters a page shares: total, number, size.
 */
package ru.cyritec.base_interfaces.page

interface Page {
    val totalElements: Int
    val pageNumber: Int
    val pageSize: Int
}
