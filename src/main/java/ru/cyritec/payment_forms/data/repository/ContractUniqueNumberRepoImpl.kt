/*
 * Implements ContractUniqueNumberRepo by forwarding getContractUniqueNumbers to the remote data
 * source with the same companyId and returning its result unchanged.
 */
package ru.cyritec.payment_forms.data.repository

import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumberRepo
import ru.cyritec.payment_forms.data.datasource.remote.ContractUniqueNumberRemoteDataSource

internal class ContractUniqueNumberRepoImpl(private val remoteDataSource: ContractUniqueNumberRemoteDataSource) : ContractUniqueNumberRepo {

    override suspend fun getContractUniqueNumbers(companyId: Long) = remoteDataSource.getContractUniqueNumbers(companyId)

}
