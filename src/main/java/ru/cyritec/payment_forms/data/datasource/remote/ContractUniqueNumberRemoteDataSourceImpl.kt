/*
 * Builds the company-specific path, gets the API client from NetworkClient, calls it, and converts
 * the raw response with parseArrayResponse.
 */
package ru.cyritec.payment_forms.data.datasource.remote

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumber
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.response.parseArrayResponse
import kotlin.coroutines.cancellation.CancellationException

class ContractUniqueNumberRemoteDataSourceImpl(
    private val retro: NetworkClient
) : ContractUniqueNumberRemoteDataSource {
    companion object {
        private fun createLink(companyId: Long): String {
            // There is no leading slash here because the API's "/{link}" template adds it. For
            // example, company 42 gives /vbo-api/api/v2/companies/42/contractUniqueNumbers.
            return "vbo-api/api/v2/companies/$companyId/contractUniqueNumbers"
        }
    }

    override suspend fun getContractUniqueNumbers(companyId: Long): Response<List<ContractUniqueNumber>> {
        // Any exception but cancellation, from the client lookup, the call or parsing, is returned
        // as Response.Exception rather than thrown.
        return try {
            val api = retro.getClientSingle(ContractUniqueNumberAPI::class.java)
            val response = api.getContractUniqueNumbers(createLink(companyId))
            response.parseArrayResponse()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled coroutine still stops instead of being
            // reported as a failed result.
            throw e
        } catch (e: Exception) {
            Response.Exception(e)
        }
    }
}
