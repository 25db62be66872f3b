/*
 * Data-layer contract that gives callers the operation type dictionary.
 */
package ru.cyritec.base.data.dictionary.repository

import ru.cyritec.base.data.dictionary.OperationType

interface DictionaryRepository {

    suspend fun getAllOperationTypes(): List<OperationType>
}
