/*
 * Contract for reading the operation type dictionary from local storage.
 */
package ru.cyritec.base.data.dictionary.datasource.local

import ru.cyritec.base.data.dictionary.OperationType

interface DictionaryLocalDataSource {

    suspend fun getAllOperationTypes(): List<OperationType>
}
