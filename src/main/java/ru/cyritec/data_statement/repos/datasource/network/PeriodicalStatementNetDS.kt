/*
 * Wraps the remote calls for periodical statements, turning each HTTP reply into a
 * success-or-error result for the data-source interface. Each of the five methods gets an API
 * instance from the shared network client, sends one request, and runs the reply through the same
 * three checks: HTTP success, a non-null body, and a zero result code with a non-null result
 * object. Only when all three hold does the caller get a Success carrying the result object. Every
 * other outcome becomes an Error, whose code and message come from either the body's result fields
 * or the raw HTTP response.
 */
package ru.cyritec.data_statement.repos.datasource.network

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.data_statement.PeriodicalStatementAPI
import ru.cyritec.data_statement.entities.ApiFormatPeriodDirectoryResponse
import ru.cyritec.data_statement.entities.ApiPeriodicalResponse
import ru.cyritec.data_statement.entities.ApiPeriodicalStatementResponse
import ru.cyritec.data_statement.entities.DisconnectStatement
import ru.cyritec.data_statement.entities.FormatPeriodDirectory
import ru.cyritec.data_statement.entities.PeriodicDocumentRequest
import ru.cyritec.data_statement.entities.PeriodicResponse
import ru.cyritec.data_statement.entities.PeriodicStatement
import ru.cyritec.data_statement.repos.datasource.PeriodicalStatementDataSource

/**
 * Network implementation of PeriodicalStatementDataSource; its only state is the injected client,
 * so separate calls share nothing beyond what that client holds.
 */
public class PeriodicalStatementNetDS(private val retro: NetworkClient) :
    PeriodicalStatementDataSource {

    /**
     * Loads the format-period directory; it takes no arguments and follows the same three-stage
     * error mapping as the other methods.
     */
    override suspend fun getFormatPeriodDirectory(): ApiFormatPeriodDirectoryResponse<FormatPeriodDirectory> {
        // The API instance is requested again on every call rather than kept in a field, so each
        // method depends only on the client it was given.
        val response = retro
            .getClientSingle(PeriodicalStatementAPI::class.java)
            .getFormatPeriodDirectory()

        // The order matters: the body is read only after the HTTP status passes, and the result
        // code is checked before the result object, so a server-side error is reported even when
        // an object is also present.
        return when {
            response.isSuccessful -> {
                val body = response.body()
                if (body != null) {
                    // Any non-zero code counts as a server-reported failure; Long.toInt keeps only
                    // the low 32 bits, so codes outside the Int range will appear changed in the
                    // Error.
                    if (body.resultCode != 0L) {
                        ApiFormatPeriodDirectoryResponse.Error(
                            errorCode = body.resultCode.toInt(),
                            errorMessage = body.resultMessage
                        )
                    }
                    else {
                        // A zero result code with a null result object is treated as a failure,
                        // not as an empty success.
                        when (val handler = body.resultObject) {
                            null -> {
                                // This branch has no server error code to report, so it falls back
                                // to the HTTP status and reason phrase. For example, a 200 "OK"
                                // reply yields Error(200, "OK"), which callers may need to tell
                                // apart from real failures.
                                ApiFormatPeriodDirectoryResponse.Error(
                                    errorCode = response.raw().code,
                                    errorMessage = response.raw().message
                                )
                            }
                            else -> {
                                ApiFormatPeriodDirectoryResponse.Success(data = handler)
                            }
                        }
                    }
                }
                else {
                    // A successful status with no parsed body (for example an empty 204 reply)
                    // also becomes an Error carrying that HTTP status.
                    ApiFormatPeriodDirectoryResponse.Error(
                        errorCode = response.raw().code,
                        errorMessage = response.raw().message
                    )
                }
            }
            else -> {
                // Retrofit's isSuccessful is false outside 200..299, so for example a 404 becomes
                // Error(404, reason phrase); the code is already an Int, so toInt leaves it
                // unchanged.
                ApiFormatPeriodDirectoryResponse.Error(errorCode = response.raw().code.toInt(), errorMessage = response.raw().message)
            }
        }
    }

    /**
     * Fetches the periodical statement for one company, passing companyId straight to the API. The
     * success-and-error mapping matches getFormatPeriodDirectory, but the result type differs.
     */
    override suspend fun getPeriodicalStatementRequest(companyId: String): ApiPeriodicalStatementResponse<PeriodicStatement> {
        val response = retro
            .getClientSingle(PeriodicalStatementAPI::class.java)
            .getPeriodicalStatement(companyId)

        return when {
            response.isSuccessful -> {
                val body = response.body()
                if (body != null) {
                    if (body.resultCode != 0L) {
                        ApiPeriodicalStatementResponse.Error(
                            errorCode = body.resultCode.toInt(),
                            errorMessage = body.resultMessage
                        )
                    }
                    else {
                        when (val handler = body.resultObject) {
                            null -> {
                                ApiPeriodicalStatementResponse.Error(
                                    errorCode = response.raw().code,
                                    errorMessage = response.raw().message
                                )
                            }
                            else -> {
                                ApiPeriodicalStatementResponse.Success(data = handler)
                            }
                        }
                    }
                }
                else {
                    ApiPeriodicalStatementResponse.Error(
                        errorCode = response.raw().code,
                        errorMessage = response.raw().message
                    )
                }
            }
            else -> {
                ApiPeriodicalStatementResponse.Error(errorCode = response.raw().code.toInt(), errorMessage = response.raw().message)
            }
        }
    }

    /**
     * Sends a new statement document for a company. A Success carries the server's
     * PeriodicResponse object, not the document that was sent.
     */
    override suspend fun createPeriodicalStatement(companyId: String, newDocument: PeriodicDocumentRequest): ApiPeriodicalResponse<PeriodicResponse> {
        val response = retro
            .getClientSingle(PeriodicalStatementAPI::class.java)
            .createPeriodicalStatement(companyId, newDocument)
        return when {
            response.isSuccessful -> {
                val body = response.body()
                if (body != null) {
                    if (body.resultCode != 0L) {
                        ApiPeriodicalResponse.Error(
                            errorCode = body.resultCode.toInt(),
                            errorMessage = body.resultMessage
                        )
                    }
                    else {
                        // A creation accepted with code 0 but returning no object is still
                        // reported as an Error, so callers should not assume the document was
                        // stored.
                        when (val handler = body.resultObject) {
                            null -> {
                                ApiPeriodicalResponse.Error(
                                    errorCode = response.raw().code,
                                    errorMessage = response.raw().message
                                )
                            }
                            else -> {
                                ApiPeriodicalResponse.Success(data = handler)
                            }
                        }
                    }
                }
                else {
                    ApiPeriodicalResponse.Error(
                        errorCode = response.raw().code,
                        errorMessage = response.raw().message
                    )
                }
            }
            else -> {
                ApiPeriodicalResponse.Error(errorCode = response.raw().code.toInt(), errorMessage = response.raw().message)
            }
        }
    }

    /**
     * Replaces the statement identified by statementId under companyId with newDocument. The
     * mapping into ApiPeriodicalResponse is identical to createPeriodicalStatement, so both
     * results can be handled by the same caller code.
     */
    override suspend fun editPeriodicalStatement(companyId: String, statementId: Int, newDocument: PeriodicDocumentRequest): ApiPeriodicalResponse<PeriodicResponse> {
        val response = retro
            .getClientSingle(PeriodicalStatementAPI::class.java)
            .editPeriodicalStatement(companyId, statementId, newDocument)
        return when {
            response.isSuccessful -> {
                val body = response.body()
                if (body != null) {
                    if (body.resultCode != 0L) {
                        ApiPeriodicalResponse.Error(
                            errorCode = body.resultCode.toInt(),
                            errorMessage = body.resultMessage
                        )
                    }
                    else {
                        when (val handler = body.resultObject) {
                            null -> {
                                ApiPeriodicalResponse.Error(
                                    errorCode = response.raw().code,
                                    errorMessage = response.raw().message
                                )
                            }
                            else -> {
                                ApiPeriodicalResponse.Success(data = handler)
                            }
                        }
                    }
                }
                else {
                    ApiPeriodicalResponse.Error(
                        errorCode = response.raw().code,
                        errorMessage = response.raw().message
                    )
                }
            }
            else -> {
                ApiPeriodicalResponse.Error(errorCode = response.raw().code.toInt(), errorMessage = response.raw().message)
            }
        }
    }

    /**
     * Sends a DisconnectStatement request for one statement and maps the reply like the other
     * write operations.
     */
    override suspend fun disconnectPeriodicalStatement(companyId: String, statementId: Int, body: DisconnectStatement): ApiPeriodicalResponse<PeriodicResponse> {
        val response = retro
            .getClientSingle(PeriodicalStatementAPI::class.java)
            .disconnectPeriodicalStatement(companyId, statementId, body)
        return when {
            response.isSuccessful -> {
                // This local body shadows the request parameter of the same name, so from here on
                // body means the response payload and the DisconnectStatement argument cannot be
                // reached.
                val body = response.body()
                if (body != null) {
                    // Here resultCode and resultMessage are read from the response, not from the
                    // DisconnectStatement that was sent.
                    if (body.resultCode != 0L) {
                        ApiPeriodicalResponse.Error(
                            errorCode = body.resultCode.toInt(),
                            errorMessage = body.resultMessage
                        )
                    }
                    else {
                        when (val handler = body.resultObject) {
                            null -> {
                                ApiPeriodicalResponse.Error(
                                    errorCode = response.raw().code,
                                    errorMessage = response.raw().message
                                )
                            }
                            else -> {
                                ApiPeriodicalResponse.Success(data = handler)
                            }
                        }
                    }
                }
                else {
                    // An empty response body gets the same HTTP-status fallback as a missing
                    // result object, so the two cases cannot be told apart from the Error alone.
                    ApiPeriodicalResponse.Error(
                        errorCode = response.raw().code,
                        errorMessage = response.raw().message
                    )
                }
            }
            else -> {
                // The HTTP-failure branch is the same in all five methods; a change to error
                // handling has to be repeated in each of them.
                ApiPeriodicalResponse.Error(errorCode = response.raw().code.toInt(), errorMessage = response.raw().message)
            }
        }
    }
}
