/*
 * Forwards every operation type request straight to the local data source, with no caching or
 * transformation in between.
 */
package ru.cyritec.base.data.dictionary.repository

import ru.cyritec.base.data.dictionary.OperationType
import ru.cyritec.base.data.dictionary.datasource.local.DictionaryLocalDataSource

class DictionaryRepositoryImpl(private val localDataSource: DictionaryLocalDataSource): DictionaryRepository {

    override suspend fun getAllOperationTypes(): List<OperationType> = localDataSource.getAllOperationTypes()
}
