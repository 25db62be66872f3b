/*
 * Declares refund handling: saving or updating an Operation yields a Document, and getStatus
 * streams a Document for a given Document.
 */
package ru.cyritec.sbp.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.sbp.domain.entity.Document
import ru.cyritec.sbp.domain.entity.Operation

interface RefundRepository {
    fun getStatus(document: Document): Flow<Document>

    fun save(operation: Operation): Flow<Document>

    fun update(operation: Operation): Flow<Document>
}
