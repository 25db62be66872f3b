/*
 * Suspend contract that loads the contract unique numbers of one company and returns them wrapped
 * in Response.
 */
package ru.cyritec.base_interfaces.contract_unique_number

import ru.cyritec.base_interfaces.response.Response

interface ContractUniqueNumberRepo {
    suspend fun getContractUniqueNumbers(companyId: Long): Response<List<ContractUniqueNumber>>
}
