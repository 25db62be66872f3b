/*
 * A bottom sheet for editing issue filters: a period, a set of statuses and, in multi-company
 * mode, a set of companies. newInstance stores the starting filters, the company list and a
 * callback in plain fields. initData observes the view model's filter and then pushes those
 * starting filters, so each change redraws the field captions through initFields. The status and
 * company fields open a multi-select screen, and its result is routed back to the view model by
 * request key. onSave hands the view model's current filter to the callback and closes the sheet.
 */
package ru.cyritec.support.presentation.issue.filters

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.filters.data.IssueFilters
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersSheetFragment
import ru.cyritec.filters.presentation.result.MultiExtraData
import ru.cyritec.filters.presentation.result.MultiResultContract
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.support.R
import ru.cyritec.support.databinding.FragmentFiltersIssuesBinding
import ru.cyritec.support.di.supportModule

class FiltersIssuesSheetFragment : BaseFiltersSheetFragment<FiltersIssuesViewModel>() {

    private var listener: ((IssueFilters) -> Unit)? = null
    /**
     * Resolved through the Kodein container in di below; initViewModel copies it into the base
     * class's viewModel.
     */
    val viewModelFiltes: FiltersIssuesViewModel by instance()
    /**
     * Full company list, used to build the company picker's choices and to turn selected ids into
     * names; when null, company captions fall back to an empty name or an empty list.
     */
    private var companies: List<CompanyData>? = null

    /**
     * Starting filter, passed to the view model in initData; an empty IssueFilters unless
     * newInstance replaces it.
     */
    private var filters = IssueFilters()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only by newInstance: a sheet the system recreates has none and closes itself.
        if (listener == null) dismiss()
    }

    override val layoutId: Int
        get() = R.layout.fragment_filters_issues
    private val binding by viewBinding(FragmentFiltersIssuesBinding::bind)

    override val btnSaveView: AppCompatButton get() = binding.btnSave
    override val imgCloseView: AppCompatImageView get() = binding.imgClose
    override val fvPeriodView: FilterDateView get() = binding.fvPeriod
    override val rlProgressView: ConstraintLayout? get() = null

    //VM
    override fun initViewModel() {
        viewModel = viewModelFiltes
    }

    companion object {

        const val TAG = "FiltersIssuesSheetFragment"
        /**
         * Status captions switch to the "all" text at this many selections: 3 statuses are listed,
         * 6 or more show the single "all" label.
         */
        private const val STATUS_COUNT = 6

        fun newInstance(
            filters: IssueFilters,
            companies: List<CompanyData>,
            listener: (IssueFilters) -> Unit
        ): FiltersIssuesSheetFragment {

            val fragment = FiltersIssuesSheetFragment()
            fragment.listener = listener

            fragment.companies = companies
            fragment.filters = filters

            return fragment
        }
    }

    /**
     * Adds the filter pages and support modules on top of the app-wide container; viewModelFiltes
     * is looked up here.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
        import(supportModule)
    }

    private fun initClickListeners() {
        with(binding) {
            // The request key must match the branch in multiFilterLauncher, or the picker's result
            // is ignored.
            fvStatus.setDebouncedClickListener {
                openMulti(
                    title = getString(R.string.filters_root_card_status_title), //Статус
                    fragmentRequestKey = "filterSDStatuses",
                    items = viewModel.getSelectedStatus()
                )
            }
            fvCompany.setDebouncedClickListener {
                openMulti(
                    title = getString(R.string.filters_root_company_title), //Компания
                    fragmentRequestKey = "filterCompany",
                    items = viewModel.getSelectedCompanies(),
                    itemsFull = companies?.map {
                        BaseItemFiltersImpl(
                            id = it.companyId,
                            name = it.baseName
                        )
                    }
                )
            }
        }
    }

    private fun initFields(filter: IssueFilters) {
        with(binding) {

            fvPeriod.setFields(filter.period)

            //STATUSES
            if (fvStatus.isVisible) {

                // One status shows its name, 0 to 5 are listed, and 6 or more show "all"; a null
                // status list is passed straight to setDescriptions.
                filter.status?.let { statuses ->
                    if (statuses.size == 1) {
                        fvStatus.setDescription(statuses[0].name)
                    } else if (statuses.size < STATUS_COUNT) {
                        fvStatus.setDescriptions(statuses)
                    } else {
                        fvStatus.setDescription(getString(R.string.filters_root_card_status_all)) //Все
                    }
                } ?: fvStatus.setDescriptions(filter.status)
            }

            //COMPANY
            if (fvCompany.isVisible) {

                filter.companiesSelect?.let { companies ->
                    if (companies.size == 1) {
                        fvCompany.setDescription(
                            this@FiltersIssuesSheetFragment.companies?.findLast { it.companyId == companies[0] }?.baseName
                                ?: ""
                        )
                    } else if (viewModel.companiesCount == 0 || companies.size < viewModel.companiesCount) {
                        //Собираем выбранные
                        val selected = this@FiltersIssuesSheetFragment.companies?.filter { data ->
                            //Если существует
                            companies.findLast { item -> item == data.companyId } != null
                        }?.map {
                            ItemFilterBase(it.companyId.toString(), it.baseName)
                        } ?: emptyList()
                        fvCompany?.setDescriptions(selected.toMutableList())
                    } else {
                        fvCompany.setDescription(getString(R.string.filters_root_company_all)) //Все
                    }
                } ?: fvCompany?.setDescriptions(filter.companiesAll?.map {
                    ItemFilterBase(
                        it.companyId.toString(),
                        it.baseName
                    )
                }?.toMutableList())
            }
        }

    }

    override fun initUi(view: View) {
        super.initUi(view)

        //список компаний
        viewModel.getCompanyCount()

        // The company field is hidden in single-company mode, and initFields skips hidden fields.
        if (CompanyStorage.isMulti()) {
            binding.fvCompany.isVisible = true
        } else {
            binding.fvCompany.isVisible = false
        }
        binding.fvStatus.isVisible = true

        initClickListeners()
    }

    override fun onSave() {
        // Sends the view model's edited filter, not the starting one; with no listener the sheet
        // just closes.
        listener?.invoke(viewModel.currentFilter())
        dismiss()
    }

    override fun initData() {
        // Bound to the view lifecycle, and the starting filters are set only after this, so they
        // drive the first initFields.
        viewModel.filter.observe(viewLifecycleOwner, obsFilter)
        super.initData()
        viewModel.setFilter(filters)
    }

    /**
     * A null filter is drawn as an empty IssueFilters, which clears the captions.
     */
    private val obsFilter = Observer<IssueFilters?> { data ->
        initFields(data ?: IssueFilters())
    }

    override fun onDestroyView() {

        with(viewModel) {
            with(this@FiltersIssuesSheetFragment) {
                // The removed observer is the same obsFilter instance registered in initData.
                filter.removeObserver(obsFilter)
            }
        }
        super.onDestroyView()
    }

    //MultiSelect
    private val multiFilterLauncher =
        registerForActivityResult(MultiResultContract()) { result ->
            with(this@FiltersIssuesSheetFragment) {
                // result.first carries the request key sent as type, and result.second the chosen
                // items; unknown keys are ignored.
                when (result.first) {
                    "filterSDStatuses" -> {
                        viewModel.setStatuses(result.second)
                    }
                    "filterCompany" -> {
                        viewModel.setCompanies(result.second)
                    }
                }
            }
        }

    private fun openMulti(
        title: String,
        fragmentRequestKey: String,
        items: List<String>?,
        itemsFull: List<BaseItemFiltersImpl>? = null
    ) {
        // Null selected items become an empty list, while a null full list is passed on unchanged.
        multiFilterLauncher.launch(
            MultiExtraData(
                title = title,
                type = fragmentRequestKey,
                data = items.orEmpty(),
                items = itemsFull
            )
        )
    }
}
