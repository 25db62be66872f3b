/*
 * Shows a bottom-sheet filter for one account and returns the edited FilterSingleAccount through a
 * listener. newInstance sets the listener and puts the filter and sign-send flag into the
 * arguments. initData rebuilds the filter from the "data" argument and passes it to
 * FiltersSingleAccountViewModel, whose filter is observed until the view is destroyed. The base
 * class reaches the bound views through the overridden properties. onSave clears full selections
 * before handing the filter back and dismissing.
 */
package ru.cyritec.filters.presentation.fragment

import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.filters.R
import ru.cyritec.filters.data.FilterSingleAccount
import ru.cyritec.filters.databinding.FragmentSingleAccountsFiltersSheetBinding
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.filters.presentation.fragment.base.BaseAccountsFiltersSheetFragment
import ru.cyritec.filters.presentation.fragment.base.BaseStatusFiltersSheetFragment
import ru.cyritec.filters.presentation.viewmodel.FiltersSingleAccountViewModel
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.filters.view.FilterEdtView
import ru.cyritec.filters.view.FilterView

class FiltersSingleAccountSheetFragment :
    BaseAccountsFiltersSheetFragment<FilterSingleAccount, FiltersSingleAccountViewModel>() {

    /**
     * Builds a container that extends the app-wide DI and adds filtersPagesModule; the view model
     * below is resolved from it.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
    }

    private val binding: FragmentSingleAccountsFiltersSheetBinding by viewBinding(FragmentSingleAccountsFiltersSheetBinding::bind)

    private val filtersSingleAccountViewModel: FiltersSingleAccountViewModel by instance()

    override val layoutId: Int
        get() = R.layout.fragment_single_accounts_filters_sheet

    /**
     * GONE removes the status, document-type and agent filters from the layout, not just from
     * sight.
     */
    override fun initSignSend() {
        binding.fvStatus.visibility = View.GONE
        binding.fvTypeDoc.visibility = View.GONE
        binding.fvAgent.visibility = View.GONE
    }

    override fun initViewModel() {
        viewModel = filtersSingleAccountViewModel
    }

    /**
     * Returns null, so this sheet gives the base class no progress view.
     */
    override val rlProgressView: ConstraintLayout? get() = null

    override val imgCloseView: AppCompatImageView get() = binding.imgClose

    override val btnSaveView: AppCompatButton get() = binding.btnSave

    override val fevFromView: FilterEdtView get() = binding.fevFrom

    override val fevToView: FilterEdtView get() = binding.fevTo

    override val fvStatusView: FilterView get() = binding.fvStatus

    override val fvTypeDocView: FilterView get() = binding.fvTypeDoc

    override val fvPeriodView: FilterDateView get() = binding.fvPeriod

    override val fvAgentView: FilterView get() = binding.fvAgent

    override fun initFields(account: FilterSingleAccount?) {
        // A null account becomes an empty FilterSingleAccount, so the base fields always get a
        // non-null object.
        initAccountBaseFields(account ?: FilterSingleAccount())
    }

    override fun initData() {
        viewModel.filter.observe(viewLifecycleOwner, obsFilter)

        super.initData()
        val data = arguments?.getParcelable<FilterSingleAccount>("data")
        // Copies six fields into a fresh object, so the view model never holds the argument
        // instance; any other field keeps its default.
        val ret = if (data == null) FilterSingleAccount() else FilterSingleAccount().apply {
            types = data.types
            statuses = data.statuses
            summFrom = data.summFrom
            summTo = data.summTo
            period = data.period
            agent = data.agent
        }
        viewModel.setFilter(ret)
    }

    override fun onDestroyView() {
        // Detaches obsFilter before the base teardown runs.
        viewModel.filter.removeObserver(obsFilter)
        super.onDestroyView()
    }

    override fun onSave() {
        // When isShowError() is true, the sheet stays open and nothing reaches the listener.
        if (isShowError()) return
        (getFilter() as FilterSingleAccount).apply {
            // Every option selected is stored as no selection
            if (binding.fvStatus?.baseCount == statuses?.size) {
                // With a baseCount of 5, picking all 5 statuses stores null, while picking 3 keeps
                // the list.
                statuses = null
            }
            if (binding.fvTypeDoc?.baseCount == types?.size) {
                types = null
            }
        }.also {
            listener?.setFilter(it)
        }
        dismiss()
    }

    companion object {

        /**
         * The listener is kept as a field and is not in the arguments bundle; isSignSend defaults
         * to false.
         */
        fun newInstance(
            filter: FilterSingleAccount?,
            isSignSend: Boolean = false,
            listener: BaseStatusFiltersSheetFragment.FiltersListener<FilterSingleAccount>
        ) = FiltersSingleAccountSheetFragment().apply {
            this.listener = listener
            arguments = getArgBundle(filter, isSignSend)
        }
    }
}
