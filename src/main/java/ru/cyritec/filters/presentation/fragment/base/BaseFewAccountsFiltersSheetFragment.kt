/*
 * Adds a multi-account row to the account sheet. Tapping the row opens a multi-select picker keyed
 * "filterAccount", preselected with the view model's accounts. initFewAccountBaseFields fills both
 * the inherited account fields and the account descriptions from one filter.
 */
package ru.cyritec.filters.presentation.fragment.base

import android.view.View
import ru.cyritec.filters.R
import ru.cyritec.filters.data.FiltersBase
import ru.cyritec.filters.data.FiltersFewAccount
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersFewAccountSheetViewModel
import ru.cyritec.filters.view.FilterView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

abstract class BaseFewAccountsFiltersSheetFragment<O : FiltersBase,T : BaseFiltersFewAccountSheetViewModel<*>> :
    BaseAccountsFiltersSheetFragment<O, T>() {


    override fun initUi(view: View) {
        super.initUi(view)
        fvAccountsView?.setDebouncedClickListener {
            openMulti(
                getString(R.string.filters_bill_title),
                "filterAccount",
                viewModel.getSelectedAccounts(),
            )
        }
    }

    abstract val fvAccountsView: FilterView?


    fun initFewAccountBaseFields(
        filter: FiltersFewAccount,
    ) {
        // Inherited fields are filled first, then the account list is shown on its own row.
        initAccountBaseFields(filter)
        fvAccountsView?.setDescriptions(filter.accounts)
    }
}
