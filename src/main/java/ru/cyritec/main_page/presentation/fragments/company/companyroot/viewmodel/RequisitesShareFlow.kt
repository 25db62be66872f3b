/*
 * Flow that relays each value of the source flow as ShareInfo and sets its file from the account.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.share.ShareInfo

class RequisitesShareFlow(private val source: Flow<*>, private val account: Bill, private val model: CompanyRootViewModel) : Flow<ShareInfo> {

    override suspend fun collect(collector: FlowCollector<ShareInfo>) {
        // Each value is cast to ShareInfo, so the source must emit only that type. Currency
        // accounts get a null file, and other accounts call getRequisitesQrUri once per value.
        source.collect { value ->
            collector.emit((value as ShareInfo)
                .copy(file = if (account.isCurrency) null else model.getRequisitesQrUri(account)))
        }
    }
}
