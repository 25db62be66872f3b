/*
 * Wraps the network data source's single card index request in a cold flow that runs on the IO
 * dispatcher.
 */
package ru.cyritec.file_cabinet.data.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.cyritec.file_cabinet.data.entities.cardIndex.CardIndexDetailResponse
import ru.cyritec.file_cabinet.data.service.RestrictionsNetDS

internal open class RestrictionsRepoImpl(private val dataSource: RestrictionsNetDS): RestrictionsRepo{
    override suspend fun getCardIndexDetail(
        accountNumber: String,
        cardIndexId: String
    ): Flow<CardIndexDetailResponse> {
        // The request runs again on each collection and emits once, and its exceptions reach the
        // collector.
        return flow { emit(dataSource.getCardIndexDetail(accountNumber, cardIndexId)) }
            .flowOn(Dispatchers.IO)
    }
}
