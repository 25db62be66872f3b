/*
 * Contract for list items: id() gives the identity, and content() gives a value compared to detect
 * changes.
 */
package ru.cyritec.delegate_adapter.diff

interface DiffUtilItem {
    fun id(): Any
    fun content(): Any
}
