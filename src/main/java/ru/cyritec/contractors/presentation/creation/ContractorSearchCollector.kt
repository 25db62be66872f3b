/*
 * Receives each batch of contractor search results from a flow, keeps it on the creation view
 * model and turns every result into a list row. The rows are then handed to the dynamic list
 * fragment through an update run on the UI scope.
 */
package ru.cyritec.contractors.presentation.creation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base.util.ext.ui
import ru.cyritec.contractors.R
import ru.cyritec.contractors.data.entities.ContractorSearch
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment

class ContractorSearchCollector(
    private val model: CreateContractorViewModel,
    private val scope: CoroutineScope,
    private val fragment: DynamicListInputItemFragment<DynamicListInputItem>
) : FlowCollector<List<ContractorSearch>> {

    override suspend fun emit(searches: List<ContractorSearch>) {
        //Cache search results in the view model
        model.contractorSearch = searches

        // The subtitle fills a string resource with the tin and legal address. The selection value
        // depends on which field the fragment edits: item id "name" gives the short name, "tin"
        // gives the tin, and any other id gives null.
        val listItems = searches.map {
            ListItem(it.id,
                it.shortName,
                model.app.getString(R.string.placeholder_contractor_data,
                    it.tin, it.addressLegal),
                selectionValue = when (fragment.item.id) {
                    "name" -> it.shortName
                    "tin" -> it.tin
                    else -> null
                },
                extra = listOf(it.ogrn)
            )
        }

        //Update contractors in dynamic list
        scope.ui {
            // Only this update is switched to scope.ui; the caching and mapping above run in the
            // collector's own context.
            SearchContractorItemsUpdate(fragment, listItems)()
        }
    }

}
