/*
 * Fetches a company's contract unique numbers and returns them in the base Response wrapper rather
 * than a raw Retrofit response.
 */
package ru.cyritec.payment_forms.data.datasource.remote

import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumber
import ru.cyritec.base_interfaces.response.Response

interface ContractUniqueNumberRemoteDataSource {
    suspend fun getContractUniqueNumbers(companyId: Long): Response<List<ContractUniqueNumber>>
}
