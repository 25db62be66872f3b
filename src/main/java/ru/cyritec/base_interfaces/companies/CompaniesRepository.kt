/*
 * Exposes companies as Flows, all of them or one by id.
 */
package ru.cyritec.base_interfaces.companies

import kotlinx.coroutines.flow.Flow

interface CompaniesRepository {

    fun getAll(): Flow<List<Company>>

    fun get(id: Long): Flow<Company?>
}
