/*
 * States that the contractor list screen reacts to: loading toggles, a request to show filters,
 * applied filters, and errors given as string resources.
 */
package ru.cyritec.contractors.presentation.list

import androidx.annotation.StringRes
import ru.cyritec.filters.data.ContractorFilters

sealed class ContractorListState {

    /**
     * Carries a flag, so this one state can both start and stop loading.
     */
    data class Loading(val state: Boolean) : ContractorListState()

    object ShowFilters : ContractorListState()

    class FiltersSet(val filters: ContractorFilters) : ContractorListState()

    class ListError(@StringRes val messageResId: Int) : ContractorListState()

}
