/*
 * Builds an activation Contract from three ids and hands it to ContractRepository.update, exposing
 * only completion as a Flow of Unit.
 */
package ru.cyritec.main_page.domain.contract

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.cyritec.base_interfaces.contract.Contract
import ru.cyritec.base_interfaces.contract.ContractRepository

class ActivateContractUseCase constructor(
    private val repository: ContractRepository
) {
    fun activateContract(companyId: Long, boxId: Long, userId: Long): Flow<Unit> {
        val contract = Contract(
            companyId,
            boxId,
            userId,
            true,
        )
        // Each emission from update becomes Unit, so callers learn only that an update emitted,
        // not its value.
        return repository.update(contract).map { Unit }
    }
}
