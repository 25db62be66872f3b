/*
 * Extends the account filter sheet with status and document-type fields, plus a multi-select
 * screen whose result is routed to the view model by its key. A listener must be assigned before
 * onCreate, or the sheet closes itself. Subclasses fill their fields from filters delivered
 * through obsFilter and initFields. getFilter returns the view model's current filter with the
 * amount range read from the views.
 */
package ru.cyritec.filters.presentation.fragment.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.filters.data.FilterSingleAccount
import ru.cyritec.filters.data.FilterStatus
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.data.FiltersBase
import ru.cyritec.filters.presentation.result.MultiExtraData
import ru.cyritec.filters.presentation.result.MultiResultContract
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersStatusSheetViewModel
import ru.cyritec.filters.view.FilterView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

abstract class BaseStatusFiltersSheetFragment<O : FiltersBase, T : BaseFiltersStatusSheetViewModel<*>> :
    BaseFiltersAccountSheetFragment<T>() {
    /**
     * Receives the finished filter of type O through setFilter.
     */
    var listener: FiltersListener<O>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only by newInstance: a sheet the system recreates has none and closes itself.
        if (listener == null) dismiss()
    }

    abstract val fvStatusView: FilterView?

    abstract val fvTypeDocView: FilterView?

    val obsFilter = Observer<O> {
        initFields(it)
    }

    abstract fun initFields(filter: O?)

    /**
     * Writes the current amount values into the object that currentFilter returns. A null current
     * filter gives null, and a missing amount view sets that bound to null.
     */
    open fun getFilter(): FilterStatus? {
        return viewModel.currentFilter()?.apply {
            summFrom = fevFromView?.value
            summTo = fevToView?.value
        }

    }

    /**
     * Fills the shared fields first, then shows the filter's statuses and types as the
     * descriptions of the two fields.
     */
    open fun initAccountBaseFields(filter: FilterSingleAccount) {
        initBaseFields(filter)
        fvStatusView?.setDescriptions(filter.statuses)
        fvTypeDocView?.setDescriptions(filter.types)
    }

    override fun initUi(view: View) {
        super.initUi(view)
        // Opens the multi-select under the filterStatuses key and passes the statuses currently
        // selected in the view model.
        fvStatusView?.setDebouncedClickListener {
            openMulti(
                getString(ru.cyritec.filters.R.string.filters_root_card_status_title),
                "filterStatuses",
                viewModel.getSelectedStatuses()
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val multiFilterLauncher =
        registerForActivityResult(MultiResultContract()) { result ->
            val (key, items) = result
            val values = items as ArrayList<ItemFilterBase>
            when (key) {
                "filterAccount" -> viewModel.setAccounts(values)
                "filterTypes" -> viewModel.setTypes(values)
                "filterCompany" -> viewModel.setCompanies(values)
                "filterCurrency" -> viewModel.setCurrencies(values)
                "filterStatusesCard" -> viewModel.setStatuses(values)
                "filterStatuses" -> viewModel.setStatuses(values)
                "filterOwners" -> viewModel.setUsers(values)
            }
        }
    fun openMulti(
        title: String,
        key: String,
        data: List<String>,
        list: List<BaseItemFiltersImpl>? = null
    ) {
        // The fourth argument depends on the key: filterAccount passes the selected companies,
        // filterCurrency passes the selected accounts, and every other key passes an empty list.
        // The selected companies are also passed as the fifth argument in every case. For example,
        // opening filterCurrency with one account selected puts a one-element list in the fourth
        // slot.
        multiFilterLauncher.launch(
            MultiExtraData(
                title,
                key,
                data,
                if (key == "filterAccount") viewModel.getSelectedCompanies() else
                    if (key == "filterCurrency") viewModel.getSelectedAccounts() else
                        listOf(),
                viewModel.getSelectedCompanies(),
                list
            )
        )
    }

    interface FiltersListener<O : FiltersBase> {
        fun setFilter(filter: O)
    }
}
