package ru.cyritec.filters.presentation.viewmodel

import ru.cyritec.filters.data.FiltersFewAccount
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersFewAccountSheetViewModel

class FiltersFewAccountViewModel :
    BaseFiltersFewAccountSheetViewModel() {

    /**
     * A null base filter yields a new FiltersFewAccount on each read.
     */
    override val filter: FiltersFewAccount
        get() = (super.filter as FiltersFewAccount?) ?: FiltersFewAccount()
}
