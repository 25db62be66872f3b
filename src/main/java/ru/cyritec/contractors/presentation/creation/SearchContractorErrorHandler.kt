/*
 * Handles a failed search for similar contractors by emptying the suggestion list. Inside scope.ui
 * it runs SearchContractorEmptyUpdate on the fragment.
 */
package ru.cyritec.contractors.presentation.creation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base.util.ext.ui
import ru.cyritec.contractors.data.entities.ContractorSearch
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment

/**
 * Сниппет, обрабатывающий ошибку, возникающую при запросе списка похожих подрядчиков
 */
class SearchContractorErrorHandler(
    private val scope: CoroutineScope,
    private val fragment: DynamicListInputItemFragment<DynamicListInputItem>
    ) {
    suspend operator fun invoke(collector: FlowCollector<List<ContractorSearch>>, e: Throwable) {
        // The throwable is never inspected, so every error type leads to the same empty list and
        // no error state is posted.
        scope.ui {
            SearchContractorEmptyUpdate(fragment)()
        }
    }
}
