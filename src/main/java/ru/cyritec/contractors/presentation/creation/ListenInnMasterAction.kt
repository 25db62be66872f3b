/*
 * Connects a DynamicListInputItem's list fragment to the view model. Queries typed into the
 * fragment go to searchContractor. Picking a result copies the matching contractor's shortName
 * into the "name" item, its addressLegal into "addressLegal" and its ogrn into the model, then
 * requests more data by tin. Nothing is wired when the item or its fragment is null.
 */
package ru.cyritec.contractors.presentation.creation

import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem

class ListenInnMasterAction(
    private val inputItem: DynamicListInputItem?,
    private val model: CreateContractorViewModel,
) {
    operator fun invoke() {
        inputItem?.getDynamicListFragment()?.apply {
            callback = { query -> model.searchContractor(this, query) }

            // The picked entry is matched by id against model.contractorSearch. With no match, the
            // fields get empty strings and getContractorData is not called.
            onSelected = {
                val searchedItem = model.contractorSearch.firstOrNull { current -> current.id == it.id }

                model
                    .inputItems
                    .firstOrNull { item -> item.id == "name" }
                    ?.also { item ->
                        if (item is DynamicListInputItem) {
                            // Both selectedVariant and value are set, and only when the "name"
                            // item is a DynamicListInputItem; items of other types keep their
                            // value.
                            item.selectedVariant = ListItem(it, searchedItem?.shortName)
                            item.value = searchedItem?.shortName.orEmpty()
                        }
                    }

                model
                    .inputItems
                    .firstOrNull { item -> item.id == "addressLegal" }
                    ?.also { item -> item.value = searchedItem?.addressLegal.orEmpty() }

                model.ogrn = searchedItem?.ogrn.orEmpty()

                searchedItem?.tin?.also { tin -> model.getContractorData(tin) }
            }

            inputItem.clearFragment()
        }
    }

}
