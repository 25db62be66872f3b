/*
 * Fetches TSPs from the repository's cache, filtered by an optional name.
 */
package ru.cyritec.sbp.domain.interactor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import ru.cyritec.sbp.domain.entity.Tsp
import ru.cyritec.sbp.domain.entity.TspQuery
import ru.cyritec.sbp.domain.repository.TspRepository

class GetTstUseCase(
    private val repository: TspRepository,
) {

    fun getTsp(find: String? = null): Flow<List<Tsp>> =
        repository.getAllCache(TspQuery(name = find))
            .flowOn(Dispatchers.IO)
}
