/*
 * Copies a Contract's company and box ids into a ContractRequest, the body sent to the agreement
 * activation endpoint.
 */
package ru.cyritec.main_page.data.datasource.remote.contract

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.contract.Contract

internal class ContractRequestMapper: Mapper<Contract, ContractRequest> {

    override fun transform(value: Contract): ContractRequest = ContractRequest(
        companyId = value.companyId,
        boxId = value.boxId
    )
}
