/*
 * Keeps an in-memory cache of operation types fetched from the repository that Kodein injects,
 * plus a set of the ids of types that have icons by type. reloadData replaces both together. Until
 * reloadData has finished, getById returns null and no document type counts as authorised.
 */
package ru.cyritec.base.data.dictionary

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.dictionary.repository.DictionaryRepository

object OperationTypeDictionary : DIAware {
    override val di = DI { extend(KodeinDI.appDi) }

    private val dictionaryRepository: DictionaryRepository by instance()

    private var operationTypesArray: List<OperationType> = emptyList()

    private val authorisedDocuments = hashSetOf<Long>()

    fun getById(id: Long): OperationType? {
        operationTypesArray.forEach { if (it.id == id) return it }

        return null
    }

    fun isAuthorisedDocumentType(documentType: Long) = authorisedDocuments.contains(documentType)

    suspend fun reloadData() {
        operationTypesArray = dictionaryRepository.getAllOperationTypes()
        authorisedDocuments.clear()
        // A type is authorised only when its icon list is present and not empty.
        operationTypesArray
            .filter { it.iconsByType != null && !it.iconsByType.isEmpty() }
            .let { authorisedDocuments.addAll(it.map { it.id }) }
    }
}
