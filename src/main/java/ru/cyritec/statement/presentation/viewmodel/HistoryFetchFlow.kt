/*
 * Turns each PaymentResult from upstream into a list of OpItem by asking the model's
 * useCaseDocument for that result's history. Every upstream value yields one downstream emission,
 * in the same order.
 */
package ru.cyritec.statement.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.data_document.data.entities.OpItem

class HistoryFetchFlow(
    private val upstream: Flow<PaymentResult>,
    private val model: PeriodicStatementDocumentSheetViewModel
) : Flow<MutableList<OpItem>> {
    override suspend fun collect(collector: FlowCollector<MutableList<OpItem>>) {
        upstream.collect(object : FlowCollector<PaymentResult> {
            override suspend fun emit(value: PaymentResult) {
                // orEmpty turns a null history into an empty list, and toMutableList returns a new
                // mutable list, which HistoryRowsFlow then sorts in place.
                collector.emit(model.useCaseDocument.getHistory(value).orEmpty().toMutableList())
            }
        })
    }
}
