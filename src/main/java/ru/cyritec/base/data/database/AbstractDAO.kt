/*
 * Generic insert, update and delete contract for one entity type; insert yields a Long.
 */
package ru.cyritec.base.data.database

interface AbstractDAO<T> {
    fun insert(abstract: T): Long

    fun update(abstract: T)

    fun delete(abstract: T)
}
