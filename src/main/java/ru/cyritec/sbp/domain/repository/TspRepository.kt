/*
 * Declares reading TSP entries from cache or through getAll, with a query that defaults to null,
 * and clearing them all.
 */
package ru.cyritec.sbp.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.sbp.domain.entity.Tsp
import ru.cyritec.sbp.domain.entity.TspQuery

interface TspRepository {
    fun getAllCache(query: TspQuery? = null): Flow<List<Tsp>>

    fun getAll(query: TspQuery? = null): Flow<List<Tsp>>

    fun removeAll(): Flow<Boolean>

}
