/*
 * Uses the same pass-through as BanksNspkUseCase: it returns BankRepository.getAll with no
 * filtering or mapping.
 */
package ru.cyritec.sbp.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.cyritec.sbp.domain.entity.BankDetails
import ru.cyritec.sbp.domain.repository.BankRepository

class BanksUseCase(
    private val repository: BankRepository
) {

    fun getBanks(): Flow<List<BankDetails>> =
        repository.getAll()
}
