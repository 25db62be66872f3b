/*
 * Makes currentFilter() never null by falling back to a fresh FilterSingleAccount, so the
 * inherited setters always have an object to change.
 */
package ru.cyritec.filters.presentation.viewmodel

import ru.cyritec.filters.data.FilterSingleAccount
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersAccountSheetViewModel

class FiltersSingleAccountViewModel : BaseFiltersAccountSheetViewModel<FilterSingleAccount>() {
    override fun currentFilter(): FilterSingleAccount = super.currentFilter() ?: FilterSingleAccount()
}
