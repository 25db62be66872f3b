/*
 * Passes rate loading straight through to the repository, returning its Rates result unchanged.
 */
package ru.cyritec.currencies.domain

import ru.cyritec.data_currency.data.entities.Rates
import ru.cyritec.data_currency.repos.CurrencyRepo

class CurrencyUseCase(
    private val repo: CurrencyRepo
) {
    suspend fun getData(): Rates {
        return repo.getData()
    }
}
