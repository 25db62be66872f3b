/*
 * Fetches a contractor page through ContractorAPI and turns every outcome into
 * ApiContractorResponse: Success only when HTTP succeeds, the body exists, resultCode is zero and
 * resultObject is non-null.
 */
package ru.cyritec.filters.data.repos.datasource.network

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.page.BasePage
import ru.cyritec.filters.data.ContractorAPI
import ru.cyritec.filters.data.entities.ApiContractorResponse
import ru.cyritec.filters.data.entities.ContractorResponse
import ru.cyritec.filters.data.repos.datasource.ContractorDataSource

class ContractorNetDS(private val retro: NetworkClient) : ContractorDataSource {
    override suspend fun loadData(
        link: String,
        search: String?
    ): ApiContractorResponse<BasePage<ContractorResponse>> {
        val api = retro.getClientSingle(ContractorAPI::class.java)
        val response = api.getData(link, search)
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                // A non-zero resultCode is an application error, and it takes precedence even when
                // the HTTP status was successful.
                if (body.resultCode != 0L) {
                    return ApiContractorResponse.Error(body.resultCode.toInt(), body.resultMessage)
                } else {
                    val result = body.resultObject
                    if (result != null) {
                        return ApiContractorResponse.Success(result)
                    }
                }
            }
        }
        // Fall back to the HTTP status of the raw response
        with(response.raw()) {
            // This line is also reached on HTTP success with a null body or a null resultObject,
            // so the Error then carries a success code such as 200.
            return ApiContractorResponse.Error(code, message)
        }
    }
}
