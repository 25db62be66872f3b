/*
 * Declares how to fetch a card index's detail for an account as a flow of responses.
 */
package ru.cyritec.file_cabinet.data.repo

import kotlinx.coroutines.flow.Flow
import ru.cyritec.file_cabinet.data.entities.cardIndex.CardIndexDetailResponse

interface RestrictionsRepo {
    suspend fun getCardIndexDetail(accountNumber: String, cardIndexId: String): Flow<CardIndexDetailResponse>
}
