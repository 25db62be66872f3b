/*
 * Declares queries over stored TspData: listing, lookup by id, counting, clearing, and a bulk
 * insert that returns a list of Long values.
 */
package ru.cyritec.base.data.database.tsp

import ru.cyritec.base.data.database.AbstractDAO

interface TspDAO : AbstractDAO<TspData> {

    fun getAllEntry(): List<TspData>

    fun findEntryById(id: Long): TspData?

    fun getCount(): Int

    fun deleteAll()

    fun insert(it: List<TspData>): List<Long>
}
