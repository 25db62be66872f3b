/*
 * Runs when a contractor search starts. Inside scope.ui it delegates to SearchContractorUiUpdate,
 * which replaces the fragment item's list with a single ListItem(true) and then refreshes the
 * list.
 */
package ru.cyritec.contractors.presentation.creation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base.util.ext.ui
import ru.cyritec.contractors.data.entities.ContractorSearch
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment

/**
 * Сниппет, вызываемый на старте поиска и обновляющий UI при помощи [SearchContractorUiUpdate]
 */
class SearchContractorCollector(
    private val scope: CoroutineScope,
    private val fragment: DynamicListInputItemFragment<DynamicListInputItem>
    ) {
    suspend operator fun invoke(collector: FlowCollector<List<ContractorSearch>>) {
        // A new SearchContractorUiUpdate is created on every call; it keeps no state beyond the
        // fragment it is given.
        scope.ui {
            SearchContractorUiUpdate(fragment)()
        }
    }
}
