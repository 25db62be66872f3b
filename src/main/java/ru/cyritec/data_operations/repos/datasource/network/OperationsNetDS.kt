/*
 * Fetches operation, statement and card data from the server through a Retrofit-style client
 * obtained from NetworkClient, and turns the replies into sealed Success or Error results. Most
 * methods follow one path: get the OperationListAPI service from getClientSingle, pass the link
 * and request fields positionally, then unwrap the body's resultCode and resultObject into the
 * method's own result type. Date fields pass through getData on the way out.
 * operationsOnSignOnSend differs: it builds its own path segment, goes through parseResponse, maps
 * and sorts the items, and turns exceptions into a result. The class holds no state besides the
 * client, so calls do not depend on each other's order.
 */
package ru.cyritec.data_operations.repos.datasource.network

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.page.PageRequest
import ru.cyritec.base_interfaces.response.ApiResponsePage
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.response.parseResponse
import ru.cyritec.data_operations.OperationListAPI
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
import ru.cyritec.data_operations.mapper.OperationsListConverter
import ru.cyritec.data_operations.repos.datasource.OperationsDataSource
import kotlin.coroutines.cancellation.CancellationException

/**
 * The only field is the injected client, and every method asks it for the OperationListAPI service
 * on each call.
 */
class OperationsNetDS(private val retro: NetworkClient) : OperationsDataSource{

    // Converts milliseconds to seconds
    private fun getData(date: Long?): Long? {
        // Integer division drops the fraction, so 1999 ms becomes 1 s. A null date stays null and
        // is passed to the API as null.
        return if (date != null) {
            date / 1000
        } else null
    }

    /**
     * Sends the statement request to the given link. Like the other methods except
     * operationsOnSignOnSend, it catches nothing, so an exception from the client reaches the
     * caller.
     */
    override suspend fun createAccountStatementData(
        link: String,
        request: StatementRequest,
    ): ApiCreateAccountStatementResponse<StatementResponse> {

        val response = retro.getClientSingle(OperationListAPI::class.java).createStatement(link, request)
        val responseBody = response.body()

        // An HTTP failure and a successful status with an empty body both go to the same final
        // branch, which reports the raw HTTP code and message.
        if (response.isSuccessful && responseBody != null) {

            // A resultCode of 0 means success in the body envelope. Any other value is reported as
            // an Error with the server's code and message, even when the HTTP status was 2xx.
            return if (responseBody.resultCode != 0L) {
                ApiCreateAccountStatementResponse.Error(responseBody.resultCode.toInt(),
                    responseBody.resultMessage)
            } else {
                val data = responseBody.resultObject
                if (data != null) {
                    ApiCreateAccountStatementResponse.Success(data)
                } else {
                    // The code is 0 but there is no resultObject, so the error falls back to the
                    // HTTP status line. This is typically a 2xx code, so callers can get an Error
                    // whose code looks successful.
                    ApiCreateAccountStatementResponse.Error(response.raw().code,
                        response.raw().message)
                }
            }
        } else {
            return ApiCreateAccountStatementResponse.Error(
                response.raw().code,
                response.raw().message)
        }
    }


    /**
     * Requests statement operations filtered by sum range and direction flags. The amounts are
     * sent as strings just as received.
     */
    override suspend fun getAccountStatementData(
        requestId: Int,
        link: String,
        fromSum: String,
        toSum: String,
        incomes: Boolean,
        outgoings: Boolean,
    ): ApiOperationAccountResponse<StatementOperationsResponse> {

        val response =
            retro.getClientSingle(OperationListAPI::class.java).getData(link, fromSum, toSum, incomes, outgoings)
        val responseBody = response.body()

        if (response.isSuccessful && responseBody != null) {

            return if (responseBody.resultCode != 0L) {
                ApiOperationAccountResponse.Error(responseBody.resultCode.toInt(), responseBody.resultMessage)
            } else {
                val data = responseBody.resultObject
                if (data != null) {
                    // This is the only success variant in this class that echoes the caller's
                    // requestId back with the data.
                    ApiOperationAccountResponse.Success(data, requestId)
                } else {
                    ApiOperationAccountResponse.Error(response.raw().code, response.raw().message)
                }
            }
        } else {
            return ApiOperationAccountResponse.Error(response.raw().code, response.raw().message)
        }
    }

    /**
     * Polls the status of a statement request. The same requestId is passed as both arguments of
     * getStatementStatus.
     */
    override suspend fun getAccountStatementStatus(requestId: Int): ApiCreateAccountStatementStatusResponse<StatementOperationStatusResponse> {
        val response =
            retro.getClientSingle(OperationListAPI::class.java).getStatementStatus(requestId, requestId)
        val responseBody = response.body()

        if (response.isSuccessful && responseBody != null) {
            return if (responseBody.resultCode != 0L) {
                ApiCreateAccountStatementStatusResponse.Error(responseBody.resultCode.toInt(), responseBody.resultMessage)
            } else {
                val data = responseBody.resultObject
                if (data != null) {
                    ApiCreateAccountStatementStatusResponse.Success(data)
                } else {
                    ApiCreateAccountStatementStatusResponse.Error(response.raw().code, response.raw().message)
                }
            }
        } else {
            return ApiCreateAccountStatementStatusResponse.Error(response.raw().code, response.raw().message)
        }

    }

    /**
     * Loads totals for an account. Both dates are converted from milliseconds to seconds before
     * sending, for example 1999 ms becomes 1.
     */
    override suspend fun loadAccountTotalData(
        link: String,
        request: OperationAccountRequest,
    ): ApiTotalResponse<OperationTotalResponse> {
        // The arguments are positional, so their order must match the parameter order of this
        // getData overload in OperationListAPI. Reordering them here would send values to the
        // wrong query fields.
        val response =
            retro.getClientSingle(OperationListAPI::class.java).getData(
                link,
                getData(request.dateFrom),
                getData(request.dateTo),
                request.contractor,
                request.fromSum,
                request.toSum,
                request.outgoings,
                request.incomes)
        val responseBody = response.body()

        if (response.isSuccessful && responseBody != null) {

            return if (responseBody.resultCode != 0L) {
                ApiTotalResponse.Error(responseBody.resultCode.toInt(), responseBody.resultMessage)
            } else {
                val data = responseBody.resultObject
                if (data != null) {
                    ApiTotalResponse.Success(data)
                } else {
                    ApiTotalResponse.Error(response.raw().code, response.raw().message)
                }
            }
        } else {
            return ApiTotalResponse.Error(response.raw().code, response.raw().message)
        }
    }

    /**
     * Loads one page of card operations. Only the page number and the request's start and end
     * values are sent; the other fields of OperationAccountRequest are not used here.
     */
    override suspend fun loadCardData(
        link: String,
        request: PageRequest<OperationAccountRequest>,
    ): ApiCardOperationResponse<CardOperationsResponse> {

        val response =
            retro.getClientSingle(OperationListAPI::class.java).getData(link,
                request.page,
                request.data.start,
                request.data.end)

        val responseBody = response.body()

        if (response.isSuccessful && responseBody != null) {

            return if (responseBody.resultCode != 0L) {
                ApiCardOperationResponse.Error(responseBody.resultCode.toInt(),
                    responseBody.resultMessage)
            } else {
                val data = responseBody.resultObject
                if (data != null) {
                    ApiCardOperationResponse.Success(data)
                } else {
                    ApiCardOperationResponse.Error(response.raw().code, response.raw().message)
                }
            }
        } else {
            return ApiCardOperationResponse.Error(response.raw().code, response.raw().message)
        }
    }

    /**
     * Loads one page of operations across a group of companies. The page and search come from the
     * PageRequest, and the filters come from its data.
     */
    override suspend fun loadGroupCompanyData(
        link: String,
        request: PageRequest<OperationGroupCompanyRequest>,
    ): ApiBaseOperationResponse<OperationPage<OperationResponse>> {
        // Fifteen filter values are passed positionally. The two dates pass through getData, and
        // all other values are sent unchanged, including nulls.
        val response =
            retro.getClientSingle(OperationListAPI::class.java).getData(link,
                request.page,
                request.search,
                request.data.companyIds,
                request.data.accountNumbers,
                request.data.currency,
                request.data.status,
                request.data.documentType,
                request.data.contractor,
                request.data.typeId,
                getData(request.data.dateFrom),
                getData(request.data.dateTo),
                request.data.fromSum,
                request.data.toSum,
                request.data.isIncoming,
                request.data.isForSignature)
        val responseBody = response.body()

        if (response.isSuccessful && responseBody != null) {

            return if (responseBody.resultCode != 0L) {
                ApiBaseOperationResponse.Error(responseBody.resultCode.toInt(),
                    responseBody.resultMessage)
            } else {
                val data = responseBody.resultObject
                if (data != null) {
                    ApiBaseOperationResponse.Success(data)
                } else {
                    ApiBaseOperationResponse.Error(response.raw().code, response.raw().message)
                }
            }
        } else {
            return ApiBaseOperationResponse.Error(response.raw().code, response.raw().message)
        }
    }


    /**
     * Fetches a statement id for the start to end range through getDataStatementId.
     */
    override suspend fun loadIdCardData(
        link: String,
        request: OperationAccountRequest,
    ): ApiCardIdOperationResponse<StatementIdResponse> {

        val response =
            retro.getClientSingle(OperationListAPI::class.java).getDataStatementId(link,
                request.start,
                request.end)

        val responseBody = response.body()

        if (response.isSuccessful && responseBody != null) {

            return if (responseBody.resultCode != 0L) {
                ApiCardIdOperationResponse.Error(responseBody.resultCode.toInt(), responseBody.resultMessage)
            } else {
                val data = responseBody.resultObject
                if (data != null) {
                    ApiCardIdOperationResponse.Success(data)
                } else {
                    ApiCardIdOperationResponse.Error(response.raw().code, response.raw().message)
                }
            }
        } else {
            return ApiCardIdOperationResponse.Error(response.raw().code, response.raw().message)
        }
    }

    /**
     * Loads documents waiting to be signed or sent, for either one company or the whole group, as
     * one page of Operation items.
     */
    override suspend fun operationsOnSignOnSend(
        request: OperationCompanyOnSignOnSendRequest,
        isGroup: Boolean,
    ): Response<ApiResponsePage<Operation>> {
        // Any Exception but cancellation from building the request, the call or the mapping
        // becomes Response.Exception instead of propagating.
        return try {
            // This picks the path segment. When isGroup is true the result is "groupCompany" and
            // request.companyId is ignored; otherwise companyId 42 gives "companies/42".
            val companies = if (isGroup) {
                "groupCompany"
            } else {
                "companies/${request.companyId}"
            }
            // take and offset page through the results. The other filters are passed positionally,
            // and the dates are converted to seconds.
            val result =
                retro.getClientSingle(OperationListAPI::class.java)
                    .operationsOnSignOnSend(
                        companies,
                        request.take,
                        request.offset,
                        request.isForSign,
                        request.isForSend,
                        request.accountNumbers,
                        request.periodTypeId,
                        request.currency,
                        getData(request.dateFrom),
                        getData(request.dateTo),
                        request.fromSum,
                        request.toSum,
                        request.contractor,
                        request.documentTypes,
                    )

            // Exception and Error results from parseResponse are returned unchanged. Only Success
            // is mapped.
            when (val response = result.parseResponse()) {
                is Response.Exception -> {
                    response
                }
                is Response.Error -> {
                    response
                }
                is Response.Success -> {
                    // hasMoreDocuments and nextOffset are copied from the server page unchanged;
                    // the sort below affects only the list.
                    val hasMoreDocuments = response.result.hasMoreDocuments
                    val nextOffset = response.result.nextOffset
                    val arrayData = response.result.arrayData

                    // Each item is converted with OperationsListConverter and then ordered by
                    // valueDate, newest first. Values 5, 9, 7 come out as 9, 7, 5. The sort is
                    // stable, so equal dates keep the server's order, and it applies only within
                    // this page, not across pages.
                    val data = arrayData
                        .map {
                            OperationsListConverter.responseToOperation(it)
                        }
                        .sortedByDescending { it.valueDate }

                    val pageData = ApiResponsePage(hasMoreDocuments, nextOffset, data)
                    Response.Success(pageData)
                }
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure, whether in building the request, the network call, parsing or
            // mapping, becomes Response.Exception carrying the original exception.
            Response.Exception(e)
        }
    }
}
