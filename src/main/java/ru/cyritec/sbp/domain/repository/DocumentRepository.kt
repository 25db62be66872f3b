/*
 * Declares a lookup that streams one Operation by external id, where version, source type and
 * document type may be null.
 */
package ru.cyritec.sbp.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.sbp.domain.entity.Operation

interface DocumentRepository {
    fun get(externalId: Long, documentVersion: Int?, sourceType: Int?, documentType: Int?): Flow<Operation>
}
