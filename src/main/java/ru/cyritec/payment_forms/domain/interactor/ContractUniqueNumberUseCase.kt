/*
 * Forwards a request for a company's contract unique numbers to the repository and returns its
 * Response wrapper unchanged.
 */
package ru.cyritec.payment_forms.domain.interactor

import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumber
import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumberRepo
import ru.cyritec.base_interfaces.response.Response

class ContractUniqueNumberUseCase(
    private val repository: ContractUniqueNumberRepo
) {

    /**
     * companyId is a Long here, unlike the String ids that AccountUseCase takes.
     */
    @Throws
    suspend fun getContractUniqueNumbers(companyId: Long): Response<List<ContractUniqueNumber>> {
        return repository.getContractUniqueNumbers(companyId)
    }
}
