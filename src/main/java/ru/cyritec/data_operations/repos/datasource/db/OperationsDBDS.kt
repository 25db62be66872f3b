/*
 * Stores Operation objects in the local database through DBHelper, always under the
 * DBEnum.OPERATIONS DAO type. On writes, each Operation is flattened into an OperationsData row:
 * type and status are split into id and name, and sum and linkedDocuments are stored as strings.
 * On reads, rows go back through convertDataToOperation, which parses the stored sum and reads the
 * linked documents from JSON with Moshi. getCompanyOperations wraps the whole table as a single
 * page with flag counts. The save mapping and convertDataToOperation must stay in step, or rows
 * written by one side will not read back correctly through the other.
 */
package ru.cyritec.data_operations.repos.datasource.db

import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.operations.OperationsData
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.data_operations.entities.OperationPage

import com.squareup.moshi.Types

/**
 * Holds no state besides the helper, so every method reads or writes the helper's current table
 * contents directly.
 */
class OperationsDBDS(private val helper: DBHelper) {

    suspend fun findData(name: String): List<Operation> {
        val list = mutableListOf<Operation>()
        val data = helper.findEntriesInDB(name = name, typeOfDao = DBEnum.OPERATIONS)
        data.forEach {
            // Each entry is cast to OperationsData one by one, so an entry of another kind fails
            // here with a ClassCastException.
            list.add(convertDataToOperation((it as OperationsData)))
        }
        return list
    }

    fun getAll(): List<Operation> {
        val list = mutableListOf<Operation>()
        // The cast of the whole list is unchecked, so a wrong element type only fails later, when
        // it reaches convertDataToOperation.
        val data = helper.readAllEntriesFromDB(typeOfDao = DBEnum.OPERATIONS) as List<OperationsData>
        data.forEach {
            list.add(this.convertDataToOperation(it))
        }
        return list
    }

    /**
     * Returns the Long that helper.writeDB reports for the single row. A missing type or status is
     * stored as a null id and an empty name, and sum is stored as text, e.g. 12.5 becomes "12.5".
     */
    suspend fun saveData(operation: Operation): Long {
        return helper.writeDB(
            entry = OperationsData(
                id = operation.id,
                type_id = operation.type?.id,
                clientCode = operation.clientCode,
                type_name = operation.type?.name ?: "",
                sum = operation.sum.toString(),
                status_id = operation.status?.id,
                status_name = operation.status?.name ?: "",
                contractor = operation.contractor,
                purpose = operation.purpose,
                valueDate = operation.valueDate,
                createDate = operation.createDate,
                isAttachment = operation.isAttachment,
                isConnected = operation.isConnected,
                isIncoming = operation.isIncoming,
                isForSignature = operation.isForSignature,
                isForSending = operation.isForSending,
                isMcbPayment = operation.isMcbPayment,
                currencyCode = operation.currencyCode,
                sourceType = operation.sourceType,
                documentType = operation.documentType,
                documentTypeName = operation.documentTypeName,
                documentVersion =  operation.documentVersion,
                linkedDocuments = operation.linkedDocuments.toString()
            ), typeOfDao = DBEnum.OPERATIONS
        )
    }

    /**
     * Reads the same rows as getAll, then counts the flags over that list, so both counts come
     * from one read.
     */
    fun getCompanyOperations(): OperationPage<Operation> {
        val list = mutableListOf<Operation>()
        val data = helper.readAllEntriesFromDB(typeOfDao = DBEnum.OPERATIONS) as List<OperationsData>
        data.forEach {
            list.add(this.convertDataToOperation(it))
        }
        // Returns everything as one page: pageNumber 1, pageSize 0, and totalElements equal to
        // the row count. For example, 3 rows with one marked for sending give totalElements 3 and
        // totalForSending 1.
        val pagedData = OperationPage(
            content = list,
            totalElements = list.size,
            totalForSending = getForSendingCount(list),
            totalForSignature = this.getForSignatureCount(list),
            pageNumber = 1,
            pageSize = 0,
            error = false
        )
        return pagedData
    }

    /**
     * Uses the same field mapping as saveData, but collects every row first and writes the whole
     * list in one writeDB call.
     */
    fun putOperationsListToDB(list: List<Operation>){
        val data = mutableListOf<OperationsData>()
        list.forEach {
            data.add(OperationsData(
                id = it.id,
                type_id = it.type?.id,
                clientCode = it.clientCode,
                type_name = it.type?.name ?: "",
                sum = it.sum.toString(),
                status_id = it.status?.id,
                status_name = it.status?.name ?: "",
                contractor = it.contractor,
                purpose = it.purpose,
                valueDate = it.valueDate,
                createDate = it.createDate,
                isAttachment = it.isAttachment,
                isConnected = it.isConnected,
                isIncoming = it.isIncoming,
                isForSignature = it.isForSignature,
                isForSending = it.isForSending,
                isMcbPayment = it.isMcbPayment,
                currencyCode = it.currencyCode,
                sourceType = it.sourceType,
                documentType = it.documentType,
                documentTypeName = it.documentTypeName,
                documentVersion = it.documentVersion,
                linkedDocuments = it.linkedDocuments.toString()
            ))
        }
        helper.writeDB(entry = data, typeOfDao = DBEnum.OPERATIONS)
    }

    fun deleteAllOperationsFromDB(){
        helper.deleteAllEntriesFromDB(typeOfDao = DBEnum.OPERATIONS)
    }

    fun deleteOperation(id: Long){
        helper.deleteEntryById(typeOfDao = DBEnum.OPERATIONS, id = id)
    }

    /**
     * A null count is treated as empty. Otherwise only a count of 0 gives true: a count of 5
     * returns false from the let block, and a null count falls through to the elvis and gives
     * true.
     */
    fun isDBEmpty(): Boolean {
        return helper.getCountFromDb(typeOfDao = DBEnum.OPERATIONS)?.let { count ->
            if (count != 0) return@let false
            return@let true
        } ?: true
    }


    /**
     * Counts operations whose isForSending flag is set; e.g. flags [true, false, true] give 2.
     */
    private fun getForSendingCount(list: List<Operation>) = list.filter{ it.isForSending }.size

    private fun getForSignatureCount(list: List<Operation>) = list.filter{ it.isForSignature }.size

    private fun convertDataToOperation(operationData: OperationsData): Operation {
        return Operation(
            id = operationData.id,
            0L,
            clientCode = operationData.clientCode,
            type = BaseItemFiltersImpl(
                id = operationData.type_id ?: 0,
                name = operationData.type_name,
                ""
            ),
            status = BaseItemFiltersImpl(
                id = operationData.status_id ?: -2,
                name = operationData.status_name,
                ""
            ),
            sum = operationData.sum.toDouble(),
            null,
            valueDate = operationData.valueDate,
            createDate = operationData.createDate ?: "",
            extraDate = operationData.valueDate,
            contractor = operationData.contractor,
            currencyCode = operationData.currencyCode,
            purpose = operationData.purpose,
            documentTypeName = operationData.documentTypeName,
            sourceType = operationData.sourceType,
            documentType = operationData.documentType,
            documentVersion = operationData.documentVersion,
            isAttachment = operationData.isAttachment,
            isIncoming = operationData.isIncoming,
            isForSignature = operationData.isForSignature,
            isConnected = operationData.isConnected,
            isForSending = operationData.isForSending,
            isMcbPayment = operationData.isMcbPayment,
            false,
            linkedDocuments = getLinkedDocuments(operationData),
            null,
            null
        )
    }

    /**
     * An empty string gives null without parsing. Any other text is read by Moshi as a JSON list
     * of PaymentResult, so text that is not valid JSON makes fromJson throw, and the JSON literal
     * null yields null.
     */
    private fun getLinkedDocuments(operationData: OperationsData): List<PaymentResult>? {
        return if (operationData.linkedDocuments != "")
            SerializationUtil.getKotlinMoshi()
                .adapter<List<PaymentResult>>(
                    Types.newParameterizedType(
                        List::class.java, PaymentResult::class.java
                    )
                ).fromJson(operationData.linkedDocuments)
        else null
    }
}
