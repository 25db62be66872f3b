/*
 * Contract for a filter entry identified by id, with an optional name.
 */
package ru.cyritec.base_interfaces.filters

interface BaseItemFilters {
    val id: Long
    val name: String?
}
