/*
 * Issues the document-parameter requests over the network: each loader obtains the API client from
 * the network client, calls one endpoint and converts the reply with parseResponse. Any exception,
 * whether raised while building the client or during the call, is caught and returned as
 * Response.Exception, so callers receive a Response instead of a throw.
 */
package ru.cyritec.input_master.network

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.NdsResult
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.response.parseResponse
import ru.cyritec.input_master.DocumentParametersAPI

class DocPropertiesNetDS(private val retro: NetworkClient) {
    suspend fun loadProperties(payerAccount:String,
                               recipientAccount:String,
                               payerBank:String,
                               recipientBank:String
    ) : Response<PaymentProperties> = try {
        val api = retro.getClientSingle(DocumentParametersAPI::class.java)
        api.getPropertiesRequired(payerAccount, recipientAccount, payerBank, recipientBank).parseResponse()
    }catch (e:Exception){
        Response.Exception(e)
    }
    suspend fun loadRequisites(
        companyId: Long
    ) : Response<DocRequisites> = try {
        val api = retro.getClientSingle(DocumentParametersAPI::class.java)
        api.getRequisites(companyId).parseResponse()
    }catch (e:Exception){
        Response.Exception(e)
    }

    /**
     * ndsAmount may be null and is passed to the endpoint as is; PaymentInteractor sets it to null
     * in the cases it decides.
     */
    suspend fun loadNds(ndsRate: String, ndsAmount: String?, amount: String
    ): Response<NdsResult> = try {
        val api = retro.getClientSingle(DocumentParametersAPI::class.java)
        api.calculateNdsRequest(ndsRate, ndsAmount, amount).parseResponse()
    }catch (e:Exception){
        Response.Exception(e)
    }
}
