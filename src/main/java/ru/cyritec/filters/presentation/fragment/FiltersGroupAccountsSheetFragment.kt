/*
 * Runs a filter sheet for group account documents. It links its layout's views to the inputs the
 * base sheet needs, and gets its view model from its own DI container. At start it observes the
 * view model's filter and seeds it from the "data" argument. On save it turns any full selection
 * into null and passes the result to the listener. In sign-send mode the company, status,
 * document-type and agent rows are hidden.
 */
package ru.cyritec.filters.presentation.fragment

import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.filters.R
import ru.cyritec.filters.data.FiltersGroupAccount
import ru.cyritec.filters.databinding.FragmentGroupFiltersSheetBinding
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.filters.presentation.fragment.base.BaseFewAccountsFiltersSheetFragment
import ru.cyritec.filters.presentation.fragment.base.BaseStatusFiltersSheetFragment
import ru.cyritec.filters.presentation.viewmodel.FiltersGroupAccountViewModel
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.filters.view.FilterEdtView
import ru.cyritec.filters.view.FilterView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class FiltersGroupAccountsSheetFragment :
    BaseFewAccountsFiltersSheetFragment<FiltersGroupAccount, FiltersGroupAccountViewModel>() {

    companion object {
        /**
         * The listener is stored as a field on the new instance, not in the arguments bundle, so
         * only the filter and the sign-send flag go into arguments.
         */
        fun newInstance(
            filter: FiltersGroupAccount?,
            isSignSend: Boolean = false,
            listener: BaseStatusFiltersSheetFragment.FiltersListener<FiltersGroupAccount>
        ): FiltersGroupAccountsSheetFragment =
            FiltersGroupAccountsSheetFragment()
                .also {
                    it.listener = listener
                    it.arguments = it.getArgBundle(filter, isSignSend)
                }
    }

    /**
     * This container extends the app-wide graph and adds filtersPagesModule, which is where the
     * view model injected below is resolved.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
    }
    private val binding by viewBinding(FragmentGroupFiltersSheetBinding::bind)
    override val layoutId: Int = R.layout.fragment_group_filters_sheet
    override val rlProgressView: ConstraintLayout? = null
    /**
     * These getters read the binding on each access, so they are valid only while the fragment's
     * view exists.
     */
    override val fvPeriodView: FilterDateView
        get() = binding.fvPeriod
    override val fevFromView: FilterEdtView
        get() = binding.fevFrom
    override val fevToView: FilterEdtView
        get() = binding.fevTo
    override val imgCloseView: AppCompatImageView
        get() = binding.imgClose
    override val btnSaveView: AppCompatButton
        get() = binding.btnSave
    override val fvAccountsView: FilterView
        get() = binding.fvAccounts
    override val fvTypeDocView: FilterView
        get() = binding.fvTypeDoc
    override val fvStatusView: FilterView
        get() = binding.fvStatus
    override val fvAgentView: FilterView
        get() = binding.fvAgent
    private val filtersGroupAccountViewModel: FiltersGroupAccountViewModel by instance()

    /**
     * The base class works through viewModel, so this must run before initUi and initData use it.
     */
    override fun initViewModel() {
        viewModel = filtersGroupAccountViewModel
    }

    override fun initUi(view: View) {
        super.initUi(view)
        // Opens a multi-select tagged "filterCompany", with the companies already chosen in the
        // view model preselected.
        binding.fvCompany.setDebouncedClickListener {
            openMulti(
                getString(R.string.filters_root_company_title),
                "filterCompany",
                viewModel.getSelectedCompanies()
            )
        }
    }

    override fun initData() {
        // The observer is registered here and removed again in onDestroyView.
        viewModel.filter.observe(viewLifecycleOwner, obsFilter)
        super.initData()
        // A new FiltersGroupAccount is built field by field, so the argument object itself never
        // reaches the view model. The list fields still point to the same instances. With no
        // argument, an empty filter is used.
        val obj = arguments?.getParcelable<FiltersGroupAccount>("data")
        val filter = obj?.let {
            FiltersGroupAccount().apply {
                companies = it.companies
                accounts = it.accounts
                currencies = it.currencies
                types = it.types
                statuses = it.statuses
                summFrom = it.summFrom
                summTo = it.summTo
                period = it.period
                agent = it.agent
            }
        } ?: FiltersGroupAccount()
        viewModel.setFilter(filter)
    }

    /**
     * A null account is shown as an empty filter.
     */
    override fun initFields(account: FiltersGroupAccount?) {
        (account ?: FiltersGroupAccount()).also {
            initFewAccountBaseFields(it)
            binding.fvCompany.setDescriptions(it.companies)
        }
    }

    override fun initSignSend() {
        binding.fvCompany.isGone = true
        binding.fvStatus.isGone = true
        binding.fvTypeDoc.isGone = true
        binding.fvAgent.isGone = true
    }

    /**
     * On a validation error the method returns early and the sheet stays open.
     */
    override fun onSave() {
        if (isShowError()) return
        // Selecting every available item is saved as "no restriction"
        val filter = (getFilter() as? FiltersGroupAccount)?.also {
            // Example: with baseCount 3 and all 3 companies selected, companies is saved as null.
            if (binding.fvCompany?.baseCount == it.companies?.size) it.companies = null
            if (binding.fvStatus?.baseCount == it.statuses?.size) it.statuses = null
            if (binding.fvTypeDoc?.baseCount == it.types?.size) it.types = null
            if (binding.fvAccounts?.baseCount == it.accounts?.size) it.accounts = null
        }
        // With no listener the sheet still closes. If getFilter is not a FiltersGroupAccount, the
        // method returns before dismiss and the sheet stays open.
        listener?.let {
            if (filter == null) return
            it.setFilter(filter)
        }
        dismiss()
    }

    override fun onDestroyView() {
        // The observer is removed before super.onDestroyView.
        viewModel.filter.removeObserver(obsFilter)
        super.onDestroyView()
    }
}
