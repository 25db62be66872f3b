/*
 * Shows a bottom sheet for editing QR list filters and hands the edited QrFilters back through a
 * callback. newInstance stores the starting filters, the TSP and company lists and the callback;
 * initData seeds FiltersQrViewModel with the starting filters, and the view model's LiveData
 * drives initFields. Tapping the company or TSP field opens a multi-select picker through an
 * activity result contract. The picker's result updates both that field's total count and the view
 * model. onSave reads the view model's current filter, adds the two checkbox states, passes the
 * filter to the callback and closes the sheet.
 */
package ru.cyritec.sbp.presentation.qr.filters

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

import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.filters.data.QrFilters
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersSheetFragment
import ru.cyritec.filters.presentation.result.MultiExtraData
import ru.cyritec.filters.presentation.result.MultiResultContract
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.base.KodeinDI
import ru.cyritec.sbp.R
import ru.cyritec.sbp.di.sbpModule
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.sbp.databinding.FragmentQrListFiltersSheetBinding
import ru.cyritec.sbp.domain.entity.Tsp

class FiltersQrListSheetFragment : BaseFiltersSheetFragment<FiltersQrViewModel>() {
    /**
     * Starting filters from newInstance; read only once, in initData, to seed the view model.
     */
    private var filters = QrFilters()
    /**
     * Source lists for the two pickers. When they are null, the picker is opened with null items.
     */
    private var tspList: List<Tsp>? = null
    private var companiesList: List<CompanyData>? = null
    private var listener: ((QrFilters) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only by newInstance: a sheet the system recreates has none and closes itself.
        if (listener == null) dismiss()
    }

    override val imgCloseView: AppCompatImageView
        get() = binding.imgClose
    override val btnSaveView: AppCompatButton
        get() = binding.btnSave
    /**
     * This sheet has no period picker and no progress overlay, so the base class gets null for
     * both.
     */
    override val fvPeriodView: FilterDateView?
        get() = null
    override val rlProgressView: ConstraintLayout?
        get() = null
    override val layoutId: Int
        get() = R.layout.fragment_qr_list_filters_sheet
    /**
     * Child container built on first use from the app container plus the filters and SBP modules;
     * injectedViewModel is resolved from it.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
        import(sbpModule)
    }

    private val binding by viewBinding(FragmentQrListFiltersSheetBinding::bind)
    /**
     * Resolved from di on first access; initViewModel hands it to the base class's viewModel.
     */
    private val injectedViewModel: FiltersQrViewModel by instance()

    /**
     * Re-renders the fields on every delivered filter; a null value renders as an empty QrFilters.
     */
    private val obsFilter = Observer<QrFilters> { value ->
        initFields(value ?: QrFilters())
    }

    /**
     * The observer is attached before setFilter posts, so the seeded value is rendered once
     * postValue delivers it on the main thread.
     */
    override fun initData() {
        viewModel.filter.observe(viewLifecycleOwner, obsFilter)
        super.initData()
        viewModel.setFilter(filters)
    }

    /**
     * Copies the filter into the views: the company and TSP selections become field descriptions
     * and the two flags become checkbox states. It runs again after each picker result, because
     * the view model posts the filter again.
     */
    private fun initFields(
        filters: QrFilters
    ) {
        binding.run {
            fvCompany.setDescriptions(filters.companies)
            fvTsp.setDescriptions(filters.tsps)
            oneTime.isChecked = filters.oneTime
            constant.isChecked = filters.constant
        }
    }

    override fun initViewModel() {
        viewModel = injectedViewModel
    }

    // результат: тип фильтра, выбранные элементы, общее количество элементов
    private val multiFilterLauncher =
        registerForActivityResult(
            MultiResultContract()
        ) { (kind, list, count) ->
            when (kind) {
                // count is the picker's total number of items. Keeping it in baseCount lets onSave
                // tell a full choice from a partial one. Kinds other than the two keys are
                // ignored.
                FILTER_COMPANY -> {
                    binding.fvCompany.baseCount = count
                    viewModel.setCompanies(list)
                }
                FILTER_TSP -> {
                    binding.fvTsp.baseCount = count
                    viewModel.setTsp(list)
                }
            }
        }

    override fun initUi(view: View) {
        super.initUi(view)

        binding.run {
            // The company field shows only when there are several companies and SBP registration
            // is off; the TSP field depends only on the registration flag.
            fvCompany.isVisible = !FeatureUtil.isSbpRegistration && CompanyStorage.isMulti
            fvTsp.isVisible = !FeatureUtil.isSbpRegistration

            // The picker gets the currently selected ids as preselection and the companies mapped
            // to id/name items.
            fvCompany.setDebouncedClickListener {
                openMulti(
                    getString(R.string.filters_root_company_title),
                    FILTER_COMPANY,
                    viewModel.selectedCompanies,
                    companiesList?.map {
                        BaseItemFiltersImpl(
                            id = it.companyId,
                            name = it.baseName
                        )
                    }
                )
            }

            // Same flow for TSPs, keyed by FILTER_TSP so the result lands in the TSP branch.
            fvTsp.setDebouncedClickListener {
                openMulti(
                    getString(R.string.filter_sbp_qr_list_tsp),
                    FILTER_TSP,
                    viewModel.selectedTsp,
                    tspList?.map {
                        BaseItemFiltersImpl(
                            id = it.id,
                            name = it.name
                        )
                    }
                )
            }
        }
    }

    /**
     * kind travels in MultiExtraData and comes back in the result, where it picks the branch in
     * multiFilterLauncher.
     */
    private fun openMulti(
        title: String, kind: String, selectedIds: List<String>,
        list: List<BaseItemFiltersImpl>? = null
    ) {
        multiFilterLauncher
            .launch(
                MultiExtraData(
                    title = title,
                    type = kind,
                    data = selectedIds,
                    items = list
                )
            )
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView so no later delivery reaches initFields through a
        // torn-down binding.
        viewModel.filter.removeObserver(obsFilter)
        super.onDestroyView()
    }

    /**
     * With no callback, no result is built, but the sheet is still dismissed.
     */
    override fun onSave() {
        listener?.let {
            // This is the view model's own object, not a copy, so the assignments below change it
            // in place.
            val resultFilters = viewModel.currentFilter

            val companies = resultFilters.companies
            // Choosing every item is returned as null instead of the full list. The total is set
            // only from the picker result.
            if (companies != null && binding.fvCompany.baseCount == companies.size) {
                resultFilters.companies = null
            }

            val tsps = resultFilters.tsps
            if (tsps != null && binding.fvTsp.baseCount == tsps.size) {
                resultFilters.tsps = null
            }
            // Checkbox states are read here, at save time, rather than tracked in the view model.
            resultFilters.oneTime = binding.oneTime.isChecked
            resultFilters.constant = binding.constant.isChecked

            it(resultFilters)
        }
        dismiss()
    }

    companion object {
        /**
         * This is the only place the callback and lists are set. They are kept in plain fields,
         * not in the arguments bundle.
         */
        fun newInstance(
            filters: QrFilters,
            tspList: List<Tsp>,
            companiesList: List<CompanyData>,
            listener: (QrFilters) -> Unit
        ) = FiltersQrListSheetFragment().apply {
            this.companiesList = companiesList
            this.listener = listener
            this.tspList = tspList
            this.filters = filters
        }

        /**
         * Kind keys sent to the picker and matched when its result returns.
         */
        private const val FILTER_COMPANY = "filterCompany"
        private const val FILTER_TSP = "filterTsp"

        const val TAG = "FiltersQrListSheetFragment"
    }
}
