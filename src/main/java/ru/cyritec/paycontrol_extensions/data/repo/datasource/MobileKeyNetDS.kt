/*
 * Wraps five mobile-key endpoints of MobileKeyAPI, each method getting the API from NetworkClient,
 * making one call and unwrapping the response. On HTTP success with a body, a method returns the
 * payload, or true when resultCode is 0, and otherwise throws MobileKeyException with the body's
 * code and message. A failed HTTP status or empty body falls through to a MobileKeyException
 * carrying the raw HTTP code and message. The class keeps no state between calls.
 */
package ru.cyritec.paycontrol_extensions.data.repo.datasource

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.paycontrol_extensions.data.api.MobileKeyAPI
import ru.cyritec.paycontrol_extensions.data.entities.confirm.ConfirmData
import ru.cyritec.paycontrol_extensions.data.entities.demands.KeysDemandsResponse
import ru.cyritec.paycontrol_extensions.data.entities.exception.MobileKeyException
import ru.cyritec.paycontrol_extensions.data.entities.key.confirm.ConfirmOrCancelRequest
import ru.cyritec.paycontrol_extensions.data.entities.key.request.KeyRequest
import ru.cyritec.paycontrol_extensions.data.entities.key.sms.ConfirmSmsRequest

class MobileKeyNetDS(private val retro: NetworkClient) {

    companion object {
        /**
         * SMS type codes sent inside ConfirmSmsRequest; requestConfirmSms defaults to the confirm
         * code.
         */
        const val SMS_TYPE_CANCEL = "1"
        const val SMS_TYPE_CONFIRM = "3"
    }

    suspend fun loadKeysDemands(): KeysDemandsResponse {
        val api = retro.getClientSingle(MobileKeyAPI::class.java)
        val response = api.getKeysDemands()
        if (response.isSuccessful) {
            // A non-null resultObject is returned without checking resultCode; only a null one
            // makes the body's code and message become the exception.
            response.body()?.let { body ->
                body.resultObject?.let { return it } ?: throw MobileKeyException(body.resultCode.toInt(), body.resultMessage)
            }
        }
        // Reached on a non-2xx status or a null body, e.g. HTTP 500 gives MobileKeyException(500,
        // the HTTP status message).
        throw MobileKeyException(response.raw().code, response.raw().message)
    }

    suspend fun requestConfirmSms(demandId: Int, clientCode: Int, smsType: String = SMS_TYPE_CONFIRM): Boolean {
        val api = retro.getClientSingle(MobileKeyAPI::class.java)
        val response = api.requestConfirmSms(clientCode.toString(), ConfirmSmsRequest(demandId, smsType))
        if (response.isSuccessful) {
            // Only resultCode 0 counts as success; any other value, e.g. 5, throws
            // MobileKeyException(5, resultMessage), so this never returns false.
            response.body()?.let { body ->
                if (body.resultCode == 0L) return true else throw MobileKeyException(body.resultCode.toInt(), body.resultMessage)
            }
        }
        throw MobileKeyException(response.raw().code, response.raw().message)
    }

    suspend fun getConfirmData(demandId: Int, clientCode: Int): ConfirmData {
        val api = retro.getClientSingle(MobileKeyAPI::class.java)
        // The demand id is passed as a string argument here rather than wrapped in a request body.
        val response = api.getConfirmData(clientCode.toString(), demandId.toString())
        if (response.isSuccessful) {
            response.body()?.let { body ->
                body.resultObject?.let {
                    return it
                } ?: throw MobileKeyException(body.resultCode.toInt(), body.resultMessage)
            }
        }
        throw MobileKeyException(response.raw().code, response.raw().message)
    }

    /**
     * The SMS code and the accept-or-cancel flag go together in one request.
     */
    suspend fun confirmOrCancelKey(demandId: Int, clientCode: Int, smsCode: String, isAccepted: Boolean): Boolean {
        val api = retro.getClientSingle(MobileKeyAPI::class.java)
        val response = api.confirmOrCancelKey(clientCode.toString(), ConfirmOrCancelRequest(demandId, smsCode, isAccepted))
        if (response.isSuccessful) {
            response.body()?.let { body ->
                if (body.resultCode == 0L) return true else throw MobileKeyException(body.resultCode.toInt(), body.resultMessage)
            }
        }
        throw MobileKeyException(response.raw().code, response.raw().message)
    }

    /**
     * Returns the string payload, using the same null-check rule as loadKeysDemands.
     */
    suspend fun getKeyRequest(demandId: Int, clientCode: Int): String {
        val api = retro.getClientSingle(MobileKeyAPI::class.java)
        val response = api.getKeyRequest(clientCode.toString(), KeyRequest(demandId))
        if (response.isSuccessful) {
            response.body()?.let { body ->
                body.resultObject?.let { return it }  ?: throw MobileKeyException(body.resultCode.toInt(), body.resultMessage)
            }
        }
        throw MobileKeyException(response.raw().code, response.raw().message)
    }

}
