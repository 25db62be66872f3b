/*
 * Closes an account through CloseAccountApi and folds the HTTP response and its ApiResponse
 * envelope into a CloseAccountResult. A body with resultCode 0 and a resultObject becomes Success,
 * and a non-zero resultCode becomes Error with the server's code and message. A missing body, or a
 * missing resultObject, becomes Error carrying the raw HTTP status code and message.
 */
package ru.cyritec.account.domain.closeAccount

import ru.cyritec.account.api.CloseAccountApi
import ru.cyritec.account.domain.closeAccount.data.Checks
import ru.cyritec.account.domain.closeAccount.data.CloseAccountBody
import ru.cyritec.base.data.network.NetworkClient
import kotlin.coroutines.cancellation.CancellationException

class CloseAccountUseCase(private val retro: NetworkClient) {
    suspend fun closeAccount(
        companyId: String,
        accountNumber: String,
        closeAccountBody: CloseAccountBody,
    ): CloseAccountResult {
        // Any Exception from the request or parsing, other than cancellation, comes back as
        // CloseAccountResult.Exception instead of propagating.
        return try {
            // A CloseAccountApi client is obtained from the NetworkClient on every call.
            val response = retro.getClientSingle(CloseAccountApi::class.java)
                .closeAccount(companyId, accountNumber, closeAccountBody)
            val body = response.body()
            if (body != null) {
                if (body.resultCode == 0L) { //успех
                    val resultObject = body.resultObject
                    if (resultObject != null) {
                        CloseAccountResult.Success(resultObject)
                    } else {
                        // Success code without a payload falls back to the HTTP status; a 200
                        // response whose envelope lacks resultObject yields Error(200, message).
                        response.raw().run { CloseAccountResult.Error(code, message) }
                    }
                } else { //ошибка
                    CloseAccountResult.Error(
                        body.resultCode.toInt(),
                        body.resultMessage
                    )
                }
            } else {
                response.raw().run { CloseAccountResult.Error(code, message) }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; the broader catch below would
            // otherwise swallow it.
            throw e
        } catch (e: Exception) {
            CloseAccountResult.Exception(e)
        }
    }

    // Returns fixed sample checks instead of querying the server
    suspend fun loadChecks(companyId: String, accountNumber: String): GetChecksResult =
        GetChecksResult.Success(
            Checks(1, "AA 8888888001", "AA 8888888050", "AA 8888888026", "AA 8888888050")
        )

}
