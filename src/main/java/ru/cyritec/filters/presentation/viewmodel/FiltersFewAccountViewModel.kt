/*
 * Account-filter sheet model that falls back to a new, empty FiltersFewAccount whenever the base
 * has no current filter.
 */
package ru.cyritec.filters.presentation.viewmodel

import ru.cyritec.filters.data.FiltersFewAccount
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersFewAccountSheetViewModel

class FiltersFewAccountViewModel :
    BaseFiltersFewAccountSheetViewModel<FiltersFewAccount>() {

    override fun currentFilter(): FiltersFewAccount = super.currentFilter() ?: FiltersFewAccount()
}
