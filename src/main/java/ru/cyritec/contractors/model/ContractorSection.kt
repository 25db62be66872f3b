/*
 * One row of a grouped contractor list: a letter with its contractors, or a loading or
 * empty-result row chosen by itemType.
 */
package ru.cyritec.contractors.model

import androidx.annotation.Keep
import ru.cyritec.contractors.R

@Keep
data class ContractorSection(
    val letter: String = "",
    val query: String? = "",
    val contractors: List<Contractor> = emptyList(),
    val itemType: ItemType = ItemType.SECTION
) {

    companion object {
        /**
         * SECTION and LOADING carry no message; both not-found kinds point to a string resource
         * for their message.
         */
        enum class ItemType(val messageResId: Int?) {
            SECTION(null), LOADING(null),
        NOT_FOUND_SEARCH(R.string.operations_items_nothing_found),
        NOT_FOUND_FILTERS(R.string.operations_items_no_operation)
        }
    }
}
