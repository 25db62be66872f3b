/*
 * Declares the contract for loading operations. It covers account totals; creating a statement,
 * checking its status and listing it; company or group-company operation pages from the network or
 * a local cache; card operations with an optional print id; and the on-sign/on-send query. Every
 * member is a suspend function, so it must be called from a coroutine.
 * OperationsListNetworkRepoImpl returns fallback values on failure instead of throwing, except for
 * the statement and on-sign/on-send calls, whose wrapper responses pass through unchanged.
 */
package ru.cyritec.data_operations.repos

import ru.cyritec.base_interfaces.card.CardOperations
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.page.PageRequest
import ru.cyritec.base_interfaces.response.ApiResponsePage
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_operations.entities.ApiCreateAccountStatementResponse
import ru.cyritec.data_operations.entities.ApiCreateAccountStatementStatusResponse
import ru.cyritec.data_operations.entities.ApiOperationAccountResponse
import ru.cyritec.data_operations.entities.OperationAccountRequest
import ru.cyritec.data_operations.entities.OperationCompanyOnSignOnSendRequest
import ru.cyritec.data_operations.entities.OperationGroupCompanyRequest
import ru.cyritec.data_operations.entities.OperationPage
import ru.cyritec.data_operations.entities.OperationTotal
import ru.cyritec.data_operations.entities.StatementOperationStatusResponse
import ru.cyritec.data_operations.entities.StatementOperationsResponse
import ru.cyritec.data_operations.entities.StatementRequest
import ru.cyritec.data_operations.entities.StatementResponse

interface OperationListRepo {

    suspend fun getAccountTotal(
        id: String,
        idCompany: String,
        request: OperationAccountRequest
    ): OperationTotal

    suspend fun getAccountOperationList(
        requestId: Int,
        fromSum: String,
        toSum: String,
        incomes: Boolean,
        outgoings: Boolean
    ): ApiOperationAccountResponse<StatementOperationsResponse>

    suspend fun getAccountOperationListStatus(
        requestId: Int
    ): ApiCreateAccountStatementStatusResponse<StatementOperationStatusResponse>

    suspend fun createAccountOperationList(
        id: String,
        idCompany: String,
        request: StatementRequest
    ): ApiCreateAccountStatementResponse<StatementResponse>

    /**
     * A null id selects the group-company endpoint in OperationsListNetworkRepoImpl instead of a
     * single company's.
     */
    suspend fun getCompanyOperationList(
        id: String?,
        request: PageRequest<OperationGroupCompanyRequest>
    ): OperationPage<Operation>

    /**
     * In OperationsListNetworkRepoImpl, the network is called only when the cache is empty.
     */
    suspend fun getCompanyOperationListFromDB(
        id: String?,
        request: PageRequest<OperationGroupCompanyRequest>
    ): OperationPage<Operation>

    suspend fun getCompanyOperationListBySearch(
        name: String
    ): OperationPage<Operation>

    suspend fun getCompanyOperationListAll(
        total: Int
    ): OperationPage<Operation>

    /**
     * A non-null idPrint switches OperationsListNetworkRepoImpl to the custom-card path and
     * appends the id to it.
     */
    suspend fun getCardOperationList(
        idCard: String,
        idCompany: String,
        idAccount: String,
        idPrint: Long?,
        request: PageRequest<OperationAccountRequest>
    ): CardOperations

    /**
     * OperationsListNetworkRepoImpl returns 0 when the request fails.
     */
    suspend fun getCardPrintId(
        idCard: String,
        idCompany: String,
        idAccount: String,
        request: OperationAccountRequest
    ): Long

    suspend fun operationsOnSignOnSend(
        request: OperationCompanyOnSignOnSendRequest,
        isGroup: Boolean
    ): Response<ApiResponsePage<Operation>>
}
