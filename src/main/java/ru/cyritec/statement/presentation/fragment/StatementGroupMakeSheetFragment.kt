/*
 * Builds a grouped statement from a bottom sheet in which the user picks companies, accounts and
 * currencies on a multi-select filter screen. The screen's results go into
 * StatementParamsMakeViewModel, and its LiveData lists then redraw the filter views. The shared
 * views (close, format, period, status, save, progress) are passed to BaseStatementSheetFragment
 * through overridden properties. Observers are attached in initData before the base setup runs and
 * are detached in onDestroyView. Saving opens a file-type chooser and hands the chosen type to the
 * view model.
 */
package ru.cyritec.statement.presentation.fragment

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.instance
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.domain.statement.GetStatementUseCase
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersSheetFragment
import ru.cyritec.filters.presentation.result.MultiExtraData
import ru.cyritec.filters.presentation.result.MultiResultContract
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.statement.R
import ru.cyritec.statement.databinding.FragmentStatementParamsMakeSheetBinding
import ru.cyritec.statement.presentation.fragment.base.BaseStatementSheetFragment
import ru.cyritec.statement.presentation.viewmodel.StatementParamsMakeViewModel
import ru.cyritec.statement.view.StatementFormatView

class StatementGroupMakeSheetFragment : BaseStatementSheetFragment<StatementParamsMakeViewModel>() {

    /**
     * Each observer is kept as a field so that onDestroyView can remove the same instance that
     * initData registered.
     */
    private val obsCompanies = Observer<List<ItemFilterBase>> { dispatchCompanies(it) }
    private val obsAccounts = Observer<List<ItemFilterBase>> { dispatchAccounts(it) }
    private val obsCurrencies = Observer<List<ItemFilterBase>> { dispatchCurrencies(it) }

    private val binding by viewBinding(FragmentStatementParamsMakeSheetBinding::bind)

    /**
     * Registering here, at construction, lets the launcher be used later from click handlers. The
     * result Triple's first item is the key that openMulti sent.
     */
    private val multiFilterLauncher = registerForActivityResult(MultiResultContract()) {
        dispatchMultiFilterResult(it)
    }

    override val imgCloseView: AppCompatImageView
        get() = binding.imgClose
    override val sfvFormatView: StatementFormatView
        get() = binding.sfvFormat
    override val fvPeriodView: FilterDateView
        get() = binding.fvPeriod
    override val btnStatusView: Button
        get() = binding.btnStatus
    override val txtPdfRuleView: TextView
        get() = binding.txtPdfRule
    override val btnSaveView: AppCompatButton
        get() = binding.btnSave
    override val rlProgressView: ConstraintLayout
        get() = binding.rlProgress
    override val layoutId: Int
        get() = R.layout.fragment_statement_params_make_sheet

    /**
     * This is true only when groupingType is 1 or 2. For example, 0 or 3 gives false.
     */
    override val isArchive: Boolean
        get() = viewModel.groupingType in 1L..2L

    override fun initViewModel() {
        val prefs: Prefs by instance()
        val useCase: GetStatementUseCase by instance()
        viewModel = StatementParamsMakeViewModel(useCase, prefs)
    }

    override fun initData() {
        viewModel.currencies.observe(viewLifecycleOwner, obsCurrencies)
        viewModel.companyIds.observe(viewLifecycleOwner, obsCompanies)
        viewModel.accounts.observe(viewLifecycleOwner, obsAccounts)
        super.initData()
    }

    override fun initUi(view: View) {
        super.initUi(view)
        // Each key string must match a branch in dispatchMultiFilterResult, or the picked items
        // are silently dropped.
        binding.fvCompany.setDebouncedClickListener {
            val title = getString(R.string.filters_root_company_title)
            openMulti(title, "filterCompany", viewModel.getSelectedCompanyIds())
        }
        binding.fvAccounts.setDebouncedClickListener {
            val title = getString(R.string.filters_bill_title)
            openMulti(title, "filterAccounts", viewModel.getSelectedAccounts())
        }
        binding.fvCurrency.setDebouncedClickListener {
            val title = getString(R.string.filters_currency_title)
            openMulti(title, "filterCurrency", viewModel.getSelectedCurrencies())
        }
    }

    /**
     * Only the accounts picker gets the selected company ids as its fourth argument, and the
     * others get an empty list. The fifth argument always carries the selected company ids.
     */
    private fun openMulti(title: String, key: String, selected: List<String>) {
        multiFilterLauncher.launch(
            MultiExtraData(
                title,
                key,
                selected,
                if (key == "filterAccounts") viewModel.getSelectedCompanyIds() else emptyList(),
                viewModel.getSelectedCompanyIds()
            )
        )
    }

    override fun onDestroyView() {
        viewModel.currencies.removeObserver(obsCurrencies)
        viewModel.companyIds.removeObserver(obsCompanies)
        viewModel.accounts.removeObserver(obsAccounts)
        super.onDestroyView()
    }

    /**
     * The chosen file type goes straight to makeSharingText. Using the child fragment manager ties
     * the chooser to this sheet's lifecycle.
     */
    override fun onSave() {
        val fragment = ChooseTypeFileSheetFragment.newInstance(object : ChooseTypeFileSheetFragment.ChooseListener {
            override fun onChoose(type: Long) {
                viewModel.makeSharingText(type)
            }
        })
        fragment.show(childFragmentManager, "ChooseTypeFileSheetFragment")
    }

    companion object {

        /**
         * The bundle is built with null as its first argument and carries only the company id.
         */
        fun newInstance(companyId: String) = StatementGroupMakeSheetFragment().apply {
            arguments = BaseFiltersSheetFragment.getBundle(null, companyId)
        }

        /**
         * A null list is passed on as null. A non-null list is copied into a mutable list before
         * it is handed to the view.
         */
        private fun StatementGroupMakeSheetFragment.dispatchCurrencies(list: List<ItemFilterBase>?) {
            binding.fvCurrency.setDescriptions(list?.toMutableList())
        }

        private fun StatementGroupMakeSheetFragment.dispatchCompanies(list: List<ItemFilterBase>?) {
            binding.fvCompany.setDescriptions(list?.toMutableList())
        }

        private fun StatementGroupMakeSheetFragment.dispatchAccounts(list: List<ItemFilterBase>?) {
            // With exactly one account, its name is shown as a single description. With zero
            // accounts, several accounts or null, the list goes to setDescriptions.
            if (list?.size == 1) {
                binding.fvAccounts.setDescription(list.first().name)
            } else {
                binding.fvAccounts.setDescriptions(list?.toMutableList())
            }
            // Currency filter is available only while no accounts are selected
            binding.fvCurrency.isEnabled = list.isNullOrEmpty()
        }

        /**
         * Keys other than the three handled ones are ignored, and the Triple's Int element is not
         * used here.
         */
        private fun StatementGroupMakeSheetFragment.dispatchMultiFilterResult(result: Triple<String, ArrayList<ItemFilterBase>, Int>) {
            val list = result.second
            when (result.first) {
                "filterCompany" -> viewModel.setCompanyIds(list)
                "filterCurrency" -> viewModel.setCurrencies(list)
                "filterAccounts" -> viewModel.setAccounts(list)
            }
        }
    }
}
