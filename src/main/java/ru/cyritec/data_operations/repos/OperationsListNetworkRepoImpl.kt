/*
 * Implements OperationListRepo on top of a network data source and a database data source. Each
 * network call formats an endpoint path from ids and hands it to OperationsDataSource. A Success
 * result is mapped through OperationsListConverter, while Error and Exception become fallback
 * values such as empty pages, default totals or 0. Company operations are also cached:
 * getCompanyOperationList replaces the cache with each fresh response,
 * getCompanyOperationListFromDB fills it only when it is empty, and the search and all-items
 * methods read it without touching the network. The statement and on-sign/on-send calls return the
 * data source's wrapper unchanged.
 */
package ru.cyritec.data_operations.repos

import java.util.Calendar

import ru.cyritec.data_operations.entities.OperationTotal
import kotlin.math.ceil
import ru.cyritec.base_interfaces.card.CardOperations
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.page.BasePage
import ru.cyritec.base_interfaces.page.PageRequest
import ru.cyritec.base_interfaces.response.ApiResponsePage
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_operations.entities.ApiBaseOperationResponse
import ru.cyritec.data_operations.entities.ApiCardIdOperationResponse
import ru.cyritec.data_operations.entities.ApiCardOperationResponse
import ru.cyritec.data_operations.entities.ApiCreateAccountStatementResponse
import ru.cyritec.data_operations.entities.ApiCreateAccountStatementStatusResponse
import ru.cyritec.data_operations.entities.ApiOperationAccountResponse
import ru.cyritec.data_operations.entities.ApiTotalResponse
import ru.cyritec.data_operations.entities.OperationAccountRequest
import ru.cyritec.data_operations.entities.OperationCompanyOnSignOnSendRequest
import ru.cyritec.data_operations.entities.OperationGroupCompanyRequest
import ru.cyritec.data_operations.entities.OperationPage
import ru.cyritec.data_operations.entities.StatementOperationStatusResponse
import ru.cyritec.data_operations.entities.StatementOperationsResponse
import ru.cyritec.data_operations.entities.StatementRequest
import ru.cyritec.data_operations.entities.StatementResponse
import ru.cyritec.data_operations.mapper.OperationsListConverter
import ru.cyritec.data_operations.repos.datasource.OperationsDataSource
import ru.cyritec.data_operations.repos.datasource.db.OperationsDBDS

private val totalInfo = OperationTotal(
    10000.0 * 100, 20000.0 * 100, 5000.0 * 100, 3000.0 * 100,
    15, Calendar.getInstance().timeInMillis
)

/**
 * Returns the single instance built at load time, so lastOperationDate is the moment this file's
 * top-level values were initialized, not the time of the call.
 */
fun getTotalInfo() = totalInfo

class OperationsListNetworkRepoImpl(
    private val dataSourceNet: OperationsDataSource,
    private val dataSourceDB: OperationsDBDS
) : OperationListRepo {
    /**
     * Each %s is filled positionally by String.format, so arguments must follow the placeholder
     * order; this one takes the company id.
     */
    private val linkCompanyOperation = "vbo-api/api/v2/companies/%s/operations"
    private val linkGroupCompanyOperation = "vbo-api/api/v2/groupCompany/operations"
    /**
     * Takes the company id first and the account id second.
     */
    private val linkAccountCreateStatement = "vbo-api/api/v2/companies/%s/accounts/%s/statement"
    private val linkAccountGetStatement = "vbo-api/api/v2/companies/statement/%s/operations"
    /**
     * Takes only the account id.
     */
    private val linkAccountTotal = "vbo-api/api/v2/accounts/%s/operations/statement"
    /**
     * Takes the company id, the account id, the cards or customCards segment and the card id, in
     * that order.
     */
    private val linkCardOperation = "vbo-api/api/v2/companies/%s/accounts/%s/%s/%s/cardOperations"

    /**
     * These are the zeroed totals used when the totals request fails.
     */
    private fun getTotalInfo(): OperationTotal = OperationTotal(lastOperationDate = null)


    /**
     * Fills the cache from the same endpoints as getCompanyOperationList, but without clearing it
     * first and without sorting; each converted operation is saved one by one. Error and Exception
     * results are ignored, so the cache stays as it was and the caller gets no signal of the
     * failure.
     */
    private suspend fun getCompanyOperationListFromBackToDB(id: String?, request: PageRequest<OperationGroupCompanyRequest>) {
        val link = if (id != null) String.format(linkCompanyOperation, id) else linkGroupCompanyOperation
        val responseOperation = dataSourceNet.loadGroupCompanyData(link, request)
        when (responseOperation) {
            is ApiBaseOperationResponse.Success -> {
                responseOperation.data.content.map { item ->
                    OperationsListConverter.responseToOperation(
                            item
                        ).let {
                        dataSourceDB.saveData(
                            it
                        )
                    }
                }
            }
            else -> {}
        }
    }
    override suspend fun createAccountOperationList(
        id: String,
        idCompany: String,
        request: StatementRequest
    ): ApiCreateAccountStatementResponse<StatementResponse> {
        // idCompany goes into the first placeholder and id into the second, matching
        // linkAccountCreateStatement.
        val link = String.format(linkAccountCreateStatement, idCompany, id)
        return dataSourceNet.createAccountStatementData(link, request)
    }

    override suspend fun getAccountOperationList(
        requestId: Int,
        fromSum: String,
        toSum: String,
        incomes: Boolean,
        outgoings: Boolean
    ): ApiOperationAccountResponse<StatementOperationsResponse> {
        // requestId is used twice: it is formatted into the path and also passed as its own
        // argument to the data source.
        val link = String.format(linkAccountGetStatement, requestId)
        return dataSourceNet.getAccountStatementData(requestId,link, fromSum, toSum, incomes, outgoings)
    }

    override suspend fun getAccountOperationListStatus(requestId: Int): ApiCreateAccountStatementStatusResponse<StatementOperationStatusResponse> {
        return dataSourceNet.getAccountStatementStatus(requestId)
    }

    override suspend fun getAccountTotal(
        id: String,
        idCompany: String,
        request: OperationAccountRequest
    ): OperationTotal {
        val link = String.format(linkAccountTotal, id)
        val operation = dataSourceNet.loadAccountTotalData(link, request)
        lateinit var result: OperationTotal
        // Every branch assigns result; if one did not, reading the lateinit at the return would
        // throw UninitializedPropertyAccessException.
        when (operation) {
            is ApiTotalResponse.Success -> {
                result = OperationsListConverter.responseToTotal(operation.data)
            }
            is ApiTotalResponse.Error -> {
                // This call resolves to the private member, not the top-level getTotalInfo,
                // because a class member takes precedence over a top-level function of the same
                // name.
                result = getTotalInfo()
            }
            is ApiTotalResponse.Exception -> result = getTotalInfo()
        }
        return result
    }

    override suspend fun getCardOperationList(
        idCard: String,
        idCompany: String,
        idAccount: String,
        idPrint: Long?,
        request: PageRequest<OperationAccountRequest>
    ): CardOperations {
        // For example, an idPrint of 42 selects customCards and appends "/42" after the card id,
        // while a null idPrint selects cards with nothing appended.
        val type = if(idPrint != null) "customCards" else "cards"
        var link = String.format(linkCardOperation, idCompany, idAccount, type, idCard)
        if(idPrint != null)
            link = buildString { append(link); append("/"); append(idPrint) }

        val operation = dataSourceNet.loadCardData(link, request)
        lateinit var result: CardOperations
        when (operation) {
            is ApiCardOperationResponse.Success -> {
                result = OperationsListConverter.responseToCardOperations(operation.data)
            }
            is ApiCardOperationResponse.Error -> {
               // Error and Exception both produce an empty page with statementStatus 6.
               result = CardOperations(statementStatus = 6, operations = BasePage(content = mutableListOf()))
            }
            is ApiCardOperationResponse.Exception -> result = CardOperations(statementStatus = 6, operations = BasePage(content = mutableListOf()))
        }
        return result
    }

    override suspend fun getCardPrintId(
        idCard: String,
        idCompany: String,
        idAccount: String,
        request: OperationAccountRequest
    ): Long {
        // Always uses the customCards segment with no trailing print id, which is the path
        // getCardOperationList builds before appending idPrint.
        val link = String.format(linkCardOperation, idCompany, idAccount,"customCards", idCard)
        val operation = dataSourceNet.loadIdCardData(link, request)
        // Both failure kinds leave 0 as the result.
        var result: Long = 0
        when (operation) {
            is ApiCardIdOperationResponse.Success -> {
                result = operation.data.absId
            }
            is ApiCardIdOperationResponse.Error -> {
                result = 0
            }
            is ApiCardIdOperationResponse.Exception -> result = 0
        }
        return result
    }

    override suspend fun getCompanyOperationList(id: String?, request: PageRequest<OperationGroupCompanyRequest>): OperationPage<Operation> {
        val link = if (id != null) String.format(linkCompanyOperation, id) else linkGroupCompanyOperation
        val responseOperation = dataSourceNet.loadGroupCompanyData(link, request)
        // On Success, the returned page is built from a copy sorted with the newest valueDate
        // first. sortedByDescending is stable, so operations with equal dates keep the server's
        // order.
        when (responseOperation) {
            is ApiBaseOperationResponse.Success -> {
                var mutableList = responseOperation.data.content.map {
                        OperationsListConverter.responseToOperation(it)
                }.toMutableList()
                mutableList = mutableList.sortedByDescending { it.valueDate }.toMutableList()

                // The cache is cleared before saving so that it holds only this response's
                // operations. They are converted a second time and saved in server order, not in
                // the sorted order of the returned page.
                dataSourceDB.deleteAllOperationsFromDB()
                responseOperation.data.content.map {
                        OperationsListConverter.responseToOperation(it).let { op ->
                            dataSourceDB.saveData(op)
                        }
                    }

                val operationBasePage: OperationPage<Operation> = OperationPage(
                    content = mutableList.toMutableList(),
                    totalElements = responseOperation.data.totalElements,
                    totalForSending = responseOperation.data.totalForSending,
                    totalForSignature = responseOperation.data.totalForSignature,
                    pageNumber = responseOperation.data.pageNumber
                )
                return operationBasePage
            }
            is ApiBaseOperationResponse.Error -> {
                // Error passes on the server's errorCode, while Exception reports a fixed 400;
                // both return an empty content list.
                val operationBasePage: OperationPage<Operation> = OperationPage(
                    content = mutableListOf<Operation>(),
                    errorCode = responseOperation.errorCode
                )
                return operationBasePage
            }
            is ApiBaseOperationResponse.Exception -> {
                val operationBasePage: OperationPage<Operation> = OperationPage(
                    content = mutableListOf<Operation>(),
                    errorCode = 400
                )
                return operationBasePage
            }
        }
    }

    /**
     * Reads every cached operation with no paging. totalElements comes from the caller's total,
     * and pageNumber is the number of 20-item pages the cache fills: for example, 45 operations
     * give ceil(2.25) = 3, and an empty cache gives 0.
     */
    override suspend fun getCompanyOperationListAll(total: Int): OperationPage<Operation> {
        val responseOperation: List<Operation> =  dataSourceDB.getAll()
        var operationBasePage: OperationPage<Operation> = OperationPage(content = mutableListOf(), totalElements = total, totalForSending = 0, totalForSignature = 0)
        operationBasePage = operationBasePage.copy(
            content = responseOperation.toMutableList(),
            pageNumber = ceil(responseOperation.size / 20.0).toInt(),
        )
        return operationBasePage
    }

    override suspend fun getCompanyOperationListBySearch(name: String): OperationPage<Operation> {
        // The search runs only against the cache; totalElements is the number of matches, and no
        // page number is set.
        val responseOperation: List<Operation> =  dataSourceDB.findData(name).toMutableList()
        var operationBasePage: OperationPage<Operation> = OperationPage(content = mutableListOf(), totalForSending = 0, totalForSignature = 0)
        operationBasePage = operationBasePage.copy(
            content = responseOperation as MutableList<Operation>,
            totalElements = responseOperation.size
        )
        return operationBasePage
    }

    override suspend fun getCompanyOperationListFromDB(id: String?, request: PageRequest<OperationGroupCompanyRequest>): OperationPage<Operation> {
        // The network is queried only when the cache is empty; otherwise the cached operations are
        // returned even if id or request differ from the ones that filled it. If that fetch fails,
        // getCompanyOperations reads the cache while it is still empty.
        if(dataSourceDB.isDBEmpty()) {
            getCompanyOperationListFromBackToDB(id, request)
        }
        return dataSourceDB.getCompanyOperations()
    }

    /**
     * Not part of OperationListRepo, so it can be reached only through this concrete type; returns
     * the raw list of matches without wrapping it in a page.
     */
    suspend fun getOperationsSearchResult(name: String): List<Operation> {
        return dataSourceDB.findData(name)
    }
    override suspend fun operationsOnSignOnSend(
        request: OperationCompanyOnSignOnSendRequest,
        isGroup: Boolean
    ): Response<ApiResponsePage<Operation>> {
        // Passes the request and the flag straight to the data source and returns its response
        // unchanged.
        return dataSourceNet.operationsOnSignOnSend(request, isGroup)
    }

}
