/*
 * Edits a FiltersFewAccount filter in a sheet and hands the result back through a listener.
 * newInstance keeps the listener as a field and puts the starting filter and the sign-send flag
 * into the arguments through getArgBundle. A local DI container extends the app graph with
 * filtersPagesModule, and the view model comes from it. initData observes the view model's filter,
 * then copies the argument filter into a fresh object and passes it to setFilter. onSave checks
 * for errors, clears full selections, notifies the listener and dismisses.
 */
package ru.cyritec.filters.presentation.fragment

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.filters.R
import ru.cyritec.filters.data.FiltersFewAccount
import ru.cyritec.filters.databinding.FragmentFewAccountsFiltersSheetBinding
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.filters.presentation.fragment.base.BaseFewAccountsFiltersSheetFragment
import ru.cyritec.filters.presentation.fragment.base.BaseStatusFiltersSheetFragment
import ru.cyritec.filters.presentation.viewmodel.FiltersFewAccountViewModel
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.filters.view.FilterEdtView
import ru.cyritec.filters.view.FilterView

class FiltersFewAccountsSheetFragment : BaseFewAccountsFiltersSheetFragment<FiltersFewAccount, FiltersFewAccountViewModel>() {

    companion object {
        fun newInstance(
            filter: FiltersFewAccount?,
            isSignSend: Boolean = false,
            listener: BaseStatusFiltersSheetFragment.FiltersListener<FiltersFewAccount>
        ): FiltersFewAccountsSheetFragment {
            // Only the filter and the flag go into the arguments bundle; the listener is held
            // solely as a field.
            val fragment = FiltersFewAccountsSheetFragment()
            fragment.listener = listener
            fragment.arguments = fragment.getArgBundle(filter, isSignSend)
            return fragment
        }
    }

    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
    }

    private val binding by viewBinding(FragmentFewAccountsFiltersSheetBinding::bind)

    /**
     * This is resolved lazily from the di container above, and initViewModel assigns it to the
     * base viewModel.
     */
    private val filtersFewAccountViewModel by instance<FiltersFewAccountViewModel>()

    override val layoutId: Int get() = R.layout.fragment_few_accounts_filters_sheet

    override fun initViewModel() {
        viewModel = filtersFewAccountViewModel
    }

    /**
     * Returning null means this sheet supplies no progress overlay to the base class.
     */
    override val rlProgressView: ConstraintLayout? get() = null

    override val btnSaveView: AppCompatButton get() = binding.btnSave

    override val imgCloseView: AppCompatImageView get() = binding.imgClose

    override fun initData() {
        // The observer is registered before setFilter below so that the new value reaches
        // obsFilter; onDestroyView removes it again.
        viewModel.filter.observe(viewLifecycleOwner, obsFilter)
        super.initData()

        // The stored fields are copied into a new instance, so edits act on that object rather
        // than the one read from arguments; if "data" is missing, an empty filter is used.
        val filter = arguments?.getParcelable<FiltersFewAccount>("data")?.let {
            FiltersFewAccount().apply {
                accounts = it.accounts
                currencies = it.currencies
                types = it.types
                statuses = it.statuses
                summFrom = it.summFrom
                summTo = it.summTo
                period = it.period
                agent = it.agent
            }
        } ?: FiltersFewAccount()

        viewModel.setFilter(filter)
    }

    override fun onDestroyView() {
        viewModel.filter.removeObserver(obsFilter)
        super.onDestroyView()
    }

    override fun initSignSend() {
        // In sign-send mode the status, document type and agent pickers are hidden.
        binding.fvStatus.isVisible = false
        binding.fvTypeDoc.isVisible = false
        binding.fvAgent.isVisible = false
    }

    override fun initFields(filter: FiltersFewAccount?) {
        initFewAccountBaseFields(filter ?: FiltersFewAccount())
    }

    override fun onSave() {
        // On a validation error the method returns early, so the sheet stays open.
        if (isShowError()) return

        // A selection covering every available option is sent as no restriction
        val account = (getFilter() as? FiltersFewAccount)?.also {
            // For example, with baseCount 5 and all 5 statuses selected, statuses becomes null.
            if (binding.fvStatus?.baseCount == it.statuses?.size) it.statuses = null
            if (binding.fvTypeDoc?.baseCount == it.types?.size) it.types = null
            if (binding.fvAccounts?.baseCount == it.accounts?.size) it.accounts = null
        }

        // If getFilter is not a FiltersFewAccount, the method returns without notifying the
        // listener or dismissing.
        listener?.setFilter(account ?: return)
        dismiss()
    }

    /**
     * These getters give the base class the bound views it drives.
     */
    override val fvPeriodView: FilterDateView get() = binding.fvPeriod

    override val fvTypeDocView: FilterView get() = binding.fvTypeDoc

    override val fevToView: FilterEdtView get() = binding.fevTo

    override val fvStatusView: FilterView get() = binding.fvStatus

    override val fvAccountsView: FilterView get() = binding.fvAccounts

    override val fvAgentView: FilterView get() = binding.fvAgent

    override val fevFromView: FilterEdtView get() = binding.fevFrom
}
