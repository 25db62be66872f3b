/*
 * Passes a Bill, plus an optional RequisitesRequest defaulting to null for get, straight to
 * AccountRequisitesRepo; both calls are plain, non-suspending functions.
 */
package ru.cyritec.cards.domain.requisites

import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.cards.data.requisites.AccountRequisitesRepo
import ru.cyritec.cards.data.requisites.request.RequisitesRequest

class GetAccountsRequisitesUseCase(private val repo: AccountRequisitesRepo) {
    fun get(
        bill: Bill,
        currencyRequisites: RequisitesRequest? = null
    ) = repo.get(bill, currencyRequisites)

    fun getCurrency(bill: Bill) = repo.getCurrency(bill)
}
