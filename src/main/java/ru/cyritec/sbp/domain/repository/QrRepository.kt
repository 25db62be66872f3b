/*
 * Declares reading, setting and updating Qr entities; every method is suspend and also returns a
 * Flow, so it must be called from a coroutine.
 */
package ru.cyritec.sbp.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.domain.entity.QrQuery

interface QrRepository {

    suspend fun getAll(query: QrQuery): Flow<List<Qr>>

    suspend fun set(entity: Qr): Flow<Qr>

    suspend fun update(entity: Qr): Flow<Qr>
}
