/*
 * Declares the suspending contract for loading operation data: paged lists of group-company and
 * card operations, a card identifier lookup, totals for an account, and operations waiting for
 * signing or sending. Account statements are handled in three calls: one creates a statement from
 * a StatementRequest, and two more take an Int requestId to read its status and then its filtered
 * data. Each result comes back in its own API wrapper type, so callers unwrap each kind
 * separately.
 */
package ru.cyritec.data_operations.repos.datasource

import ru.cyritec.base_interfaces.operations.Operation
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
import ru.cyritec.data_operations.entities.CardOperationsResponse
import ru.cyritec.data_operations.entities.OperationAccountRequest
import ru.cyritec.data_operations.entities.OperationCompanyOnSignOnSendRequest
import ru.cyritec.data_operations.entities.OperationGroupCompanyRequest
import ru.cyritec.data_operations.entities.OperationPage
import ru.cyritec.data_operations.entities.OperationResponse
import ru.cyritec.data_operations.entities.OperationTotalResponse
import ru.cyritec.data_operations.entities.StatementIdResponse
import ru.cyritec.data_operations.entities.StatementOperationStatusResponse
import ru.cyritec.data_operations.entities.StatementOperationsResponse
import ru.cyritec.data_operations.entities.StatementRequest
import ru.cyritec.data_operations.entities.StatementResponse

interface OperationsDataSource {
    //load
    suspend fun loadGroupCompanyData(
        link: String,
        request: PageRequest<OperationGroupCompanyRequest>,
    ): ApiBaseOperationResponse<OperationPage<OperationResponse>>

    /**
     * Paged like loadGroupCompanyData, but the page request carries an OperationAccountRequest and
     * the result uses a card-specific wrapper.
     */
    suspend fun loadCardData(
        link: String,
        request: PageRequest<OperationAccountRequest>,
    ): ApiCardOperationResponse<CardOperationsResponse>

    /**
     * Takes the same OperationAccountRequest as loadCardData without paging and returns a single
     * StatementIdResponse wrapper, not a list.
     */
    suspend fun loadIdCardData(
        link: String,
        request: OperationAccountRequest,
    ): ApiCardIdOperationResponse<StatementIdResponse>

    //account statement
    suspend fun createAccountStatementData(
        link: String,
        request: StatementRequest,
    ): ApiCreateAccountStatementResponse<StatementResponse>

    /**
     * Needs only the requestId, with no link, so the statement is identified by that number alone.
     */
    suspend fun getAccountStatementStatus(
        requestId: Int,
    ): ApiCreateAccountStatementStatusResponse<StatementOperationStatusResponse>

    /**
     * Pairs the requestId with a link and filters: sum bounds passed as strings, not numbers, and
     * two booleans for incomes and outgoings.
     */
    suspend fun getAccountStatementData(
        requestId: Int,
        link: String,
        fromSum: String,
        toSum: String,
        incomes: Boolean,
        outgoings: Boolean,
    ): ApiOperationAccountResponse<StatementOperationsResponse>

    //total
    suspend fun loadAccountTotalData(
        link: String,
        request: OperationAccountRequest,
    ): ApiTotalResponse<OperationTotalResponse>

    /**
     * Unlike the other methods, this one takes no link and returns a generic Response around an
     * ApiResponsePage of Operation; isGroup is passed alongside the request.
     */
    suspend fun operationsOnSignOnSend(
        request: OperationCompanyOnSignOnSendRequest,
        isGroup: Boolean,
    ): Response<ApiResponsePage<Operation>>
}
