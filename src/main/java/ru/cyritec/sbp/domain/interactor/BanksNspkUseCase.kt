/*
 * Returns BankRepository.getAll unchanged, so what the flow emits, and when, is up to the
 * repository.
 */
package ru.cyritec.sbp.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.cyritec.sbp.domain.entity.BankDetails
import ru.cyritec.sbp.domain.repository.BankRepository

class BanksNspkUseCase(
    private val repository: BankRepository
) {

    fun getBanks(): Flow<List<BankDetails>> =
        repository.getAll()
}
