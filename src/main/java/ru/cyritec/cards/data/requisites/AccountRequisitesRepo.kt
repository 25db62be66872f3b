/*
 * Declares how bill requisites are fetched as flows: one call yields a currency RequisitesRequest,
 * another turns a bill into ShareInfo.
 */
package ru.cyritec.cards.data.requisites

import kotlinx.coroutines.flow.Flow
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.share.ShareInfo
import ru.cyritec.cards.data.requisites.request.RequisitesRequest

interface AccountRequisitesRepo {

    fun getCurrency(bill: Bill): Flow<RequisitesRequest>

    /**
     * currencyRequisites is nullable and has the same type that getCurrency emits.
     */
    fun get(bill: Bill, currencyRequisites: RequisitesRequest?): Flow<ShareInfo>
}
