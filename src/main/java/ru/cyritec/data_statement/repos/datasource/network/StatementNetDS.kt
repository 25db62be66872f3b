/*
 * Turns calls on the StatementAPI client into typed success or error results for four statement
 * requests. Each method gets the client from the injected NetworkClient, runs one suspend request,
 * then follows the same decision chain. An unsuccessful HTTP response, or a body that is not an
 * ApiResponse, gives an error with the HTTP code and message. A non-zero resultCode gives an error
 * with the server's code and message. A zero resultCode gives success only when resultObject has
 * the expected type. No state is kept between calls besides the client holder.
 */
package ru.cyritec.data_statement.repos.datasource.network

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.data_statement.StatementAPI
import ru.cyritec.data_statement.entities.ApiStatementIdResponse
import ru.cyritec.data_statement.entities.ApiStatementResponse
import ru.cyritec.data_statement.entities.ApiStatementSharingResponse
import ru.cyritec.data_statement.entities.StatementIdGroupRequest
import ru.cyritec.data_statement.entities.StatementIdRequest
import ru.cyritec.data_statement.entities.StatementIdResponse
import ru.cyritec.data_statement.entities.StatementRequest
import ru.cyritec.data_statement.entities.StatementResponse
import ru.cyritec.data_statement.entities.StatementSharingRequest
import ru.cyritec.data_statement.entities.StatementSharingResponse
import ru.cyritec.data_statement.repos.datasource.StatementDataSource

/**
 * Network-backed StatementDataSource; retro is only used to obtain the StatementAPI client, once
 * per call.
 */
internal class StatementNetDS(
        private val retro : NetworkClient
) : StatementDataSource {
    /**
     * link, start, end and request are passed through unchanged, nulls included; for example, a
     * 200 response whose ApiResponse has resultCode 0 and a StatementResponse resultObject yields
     * Success wrapping that object.
     */
    override suspend fun loadData( link : String,start: String?, end: String?, request: StatementRequest? ): ApiStatementResponse<StatementResponse> =
            with (retro.getClientSingle(StatementAPI::class.java)) {
                // Inside with, this is the StatementAPI client, so getData is the API call and not
                // a member of this class.
                val response = this.getData(link,start, end, request)
                // the body is only read for a successful HTTP response
                when (val body = if (response.isSuccessful) response.body() else null) {
                    is ApiResponse -> {
                        // resultCode is a Long, hence the 0L literal, and only zero counts as
                        // success at the application level; any other code goes to Error after
                        // toInt, which keeps only the low 32 bits, so a code of 7 arrives as 7.
                        when (body.resultCode) {
                            0L -> {
                                // A zero resultCode with a null or differently typed resultObject
                                // still ends as an error, not a success.
                                when (val resultObject = body.resultObject) {
                                    is StatementResponse -> {
                                        ApiStatementResponse.Success(
                                                resultObject
                                        )
                                    }
                                    else -> {
                                        // The HTTP exchange itself succeeded here, so the error
                                        // carries the HTTP status, such as 200, and its message
                                        // instead of a server result code.
                                        ApiStatementResponse.Error(
                                                response.code(),
                                                response.message()
                                        )
                                    }
                                }
                            }
                            else -> ApiStatementResponse.Error(
                                    body.resultCode.toInt(),
                                    body.resultMessage
                            )
                        }
                    }
                    else -> {
                        // Reached when the HTTP status is not successful, when the body is null,
                        // or when it is not an ApiResponse; a 500 response, for instance, becomes
                        // an error with code 500 and its HTTP message.
                        ApiStatementResponse.Error(
                                response.code(),
                                response.message()
                        )
                    }
                }
            }

    /**
     * Same decision chain as loadData, with companyId and accountId forwarded to getIdData and a
     * StatementIdResponse expected as the result object.
     */
    override suspend fun loadIdData(companyId: String, accountId: String, request: StatementIdRequest?): ApiStatementIdResponse<StatementIdResponse> =
            with (retro.getClientSingle(StatementAPI::class.java)) {
                // Uses the three-argument getIdData; loadIdGroupData below calls a single-argument
                // overload of the same name.
                val response = this.getIdData(companyId, accountId, request)
                when (val body = if (response.isSuccessful) response.body() else null) {
                    is ApiResponse -> {
                        when (body.resultCode) {
                            0L -> {
                                when (val resultObject = body.resultObject) {
                                    is StatementIdResponse -> {
                                        ApiStatementIdResponse.Success(
                                            resultObject
                                        )
                                    }
                                    else -> {
                                        // As in loadData, a zero resultCode without a
                                        // StatementIdResponse falls back to the HTTP code and
                                        // message.
                                        ApiStatementIdResponse.Error(
                                                response.code(),
                                                response.message()
                                        )
                                    }
                                }
                            }
                            else -> ApiStatementIdResponse.Error(
                                    body.resultCode.toInt(),
                                    body.resultMessage
                            )
                        }
                    }
                    else -> {
                        ApiStatementIdResponse.Error(
                                response.code(),
                                response.message()
                        )
                    }
                }
            }

    /**
     * Returns the same ApiStatementIdResponse shape as loadIdData, so group and single lookups are
     * handled by callers with one result type.
     */
    override suspend fun loadIdGroupData(request: StatementIdGroupRequest?): ApiStatementIdResponse<StatementIdResponse> =
            with (retro.getClientSingle(StatementAPI::class.java)) {
                // The nullable group request is forwarded as is to the single-argument getIdData
                // overload.
                val response = this.getIdData(request)
                when (val body = if (response.isSuccessful) response.body() else null) {
                    is ApiResponse -> {
                        when (body.resultCode) {
                            0L -> {
                                when (val resultObject = body.resultObject) {
                                    is StatementIdResponse -> {
                                        ApiStatementIdResponse.Success(
                                            resultObject
                                        )
                                    }
                                    else -> {
                                        ApiStatementIdResponse.Error(
                                                response.code(),
                                                response.message()
                                        )
                                    }
                                }
                            }
                            else -> ApiStatementIdResponse.Error(
                                    body.resultCode.toInt(),
                                    body.resultMessage
                            )
                        }
                    }
                    else -> {
                        ApiStatementIdResponse.Error(
                                response.code(),
                                response.message()
                        )
                    }
                }
            }

    /**
     * Sharing text follows the same chain; success requires a StatementSharingResponse as the
     * resultObject.
     */
    override suspend fun loadSharingText(request: StatementSharingRequest?): ApiStatementSharingResponse<StatementSharingResponse> =
        with (retro.getClientSingle(StatementAPI::class.java)) {
            // request may be null and is passed unchanged to getSharingText.
            val response = this.getSharingText(request)
            when (val body = if (response.isSuccessful) response.body() else null) {
                is ApiResponse -> {
                    when (body.resultCode) {
                        0L -> {
                            when (val resultObject = body.resultObject) {
                                is StatementSharingResponse -> {
                                    ApiStatementSharingResponse.Success(
                                            resultObject
                                    )
                                }
                                else -> {
                                    // A zero resultCode with any other resultObject type reports
                                    // the HTTP status here, not the server result.
                                    ApiStatementSharingResponse.Error(
                                            response.code(),
                                            response.message()
                                    )
                                }
                            }
                        }
                        else -> ApiStatementSharingResponse.Error(
                                body.resultCode.toInt(),
                                body.resultMessage
                        )
                    }
                }
                else -> {
                    // A failed HTTP status and a null or non-ApiResponse body all end here, so
                    // only the HTTP code shows which of those happened.
                    ApiStatementSharingResponse.Error(
                            response.code(),
                            response.message()
                    )
                }
            }
        }

}
