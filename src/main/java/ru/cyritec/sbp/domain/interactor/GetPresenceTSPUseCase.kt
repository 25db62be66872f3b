/*
 * Reports whether any TSP exists for a company by querying TspRepository and mapping the list to
 * whether it is non-empty.
 */
package ru.cyritec.sbp.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.sbp.domain.entity.TspQuery
import ru.cyritec.sbp.domain.repository.TspRepository

class GetPresenceTSPUseCase(
    private val repository: TspRepository
) {

    suspend fun execute(companyId: String? = null): Flow<Boolean> =
        repository.getAll(
            TspQuery(
                clients = companyId?.toLongOrNull()?.let { listOf(it) }
                    ?: CompanyStorage.companyId.toLongOrNull()?.let { listOf(it) }
            )
        ).map { it.isNotEmpty() }
}
