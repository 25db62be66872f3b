package ru.cyritec.sbp.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.cyritec.sbp.domain.repository.AccountsRegistrationSbpRepository

class GetStatusRegistrationUseCase(
    val accountsRegistrationRepository: AccountsRegistrationSbpRepository
) {

    /**
     * Delegates to the repository, passing companyId through as an unparsed String.
     */
    fun getAccounts(companyId: String): Flow<List<String>> =
        accountsRegistrationRepository.getAll(companyId)
}
