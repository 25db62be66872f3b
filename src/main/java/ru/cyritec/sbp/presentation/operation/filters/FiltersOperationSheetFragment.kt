/*
 * Runs a bottom sheet for editing SBP QR operation filters. newInstance supplies the starting
 * filter, the TSP and company lists and a callback. initData observes the view model's filter
 * LiveData and then hands it the starting filter, and each emission refills every field through
 * initFields. The status, company and TSP fields open a multi-select screen through one
 * activity-result launcher, and the returned key sends the selection to the matching view model
 * setter and field count. onSave builds the final filter from the view model and the sum and
 * checkbox views, passes it to the callback if one is set, and then closes the sheet.
 */
package ru.cyritec.sbp.presentation.operation.filters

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
import ru.cyritec.filters.data.QrOperationFilters
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersSheetFragment
import ru.cyritec.filters.presentation.result.MultiExtraData
import ru.cyritec.filters.presentation.result.MultiResultContract
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.sbp.databinding.FragmentOperationsFiltersSheetBinding
import ru.cyritec.sbp.di.sbpModule
import ru.cyritec.sbp.domain.entity.Tsp

class FiltersOperationSheetFragment : BaseFiltersSheetFragment<FiltersOperationViewModel>() {
    /**
     * Receives the saved filter; onSave skips the call when this is null.
     */
    private var listener: ((QrOperationFilters) -> Unit)? = null
    /**
     * Source for the company picker items; when null, the picker is opened with items = null.
     */
    private var companiesList: List<CompanyData>? = null
    private var tspList: List<Tsp>? = null

    /**
     * Built lazily from the app container plus the filters pages and sbp modules, which must
     * provide the FiltersOperationViewModel resolved below.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
        import(sbpModule)
    }
    override val layoutId = ru.cyritec.sbp.R.layout.fragment_operations_filters_sheet
    override val rlProgressView: ConstraintLayout? = null
    override val btnSaveView: AppCompatButton get() = binding.btnSave
    override val imgCloseView: AppCompatImageView get() = binding.imgClose
    override val fvPeriodView: FilterDateView get() = binding.fvPeriod

    private val binding by viewBinding(FragmentOperationsFiltersSheetBinding::bind)
    private val injectedViewModel: FiltersOperationViewModel by instance()
    /**
     * Starting filter, replaced by newInstance and handed to the view model in initData.
     */
    private var filters = QrOperationFilters()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only by newInstance: a sheet the system recreates has none and closes itself.
        if (listener == null) dismiss()
    }

    override fun initViewModel() {
        viewModel = injectedViewModel
    }

    override fun initData() {
        // Bound to the view lifecycle, so each view created for the sheet gets its own
        // observation.
        viewModel.filter.observe(this.viewLifecycleOwner, obsFilter)
        super.initData()
        viewModel.setFilter(filters)
    }

    override fun initUi(view: View) {
        super.initUi(view)
        // The company picker shows only outside SBP registration mode and when
        // CompanyStorage.isMulti() is true; the TSP picker needs only the first condition.
        binding.fvCompany.isVisible = FeatureUtil.isSbpRegistration().not() && CompanyStorage.isMulti()
        binding.fvTsp.isVisible = FeatureUtil.isSbpRegistration().not()
        // Each picker sends a key string that the launcher callback matches on, so the two
        // spellings must stay identical.
        binding.fvStatus.setDebouncedClickListener {
            openMulti(
                title = getString(ru.cyritec.filters.R.string.filters_root_card_status_title),
                key = "filterStatusesSbp",
                selected = viewModel.getSelectedStatuses(),
            )
        }
        binding.fvCompany.setDebouncedClickListener {
            openMulti(
                title = getString(ru.cyritec.sbp.R.string.filters_root_company_title),
                key = "filterCompany",
                selected = viewModel.getSelectedCompanies(),
                items = companiesList?.map { BaseItemFiltersImpl(it.companyId, it.baseName) }
            )
        }
        binding.fvTsp.setDebouncedClickListener {
            openMulti(
                title = getString(ru.cyritec.sbp.R.string.filter_sbp_qr_list_tsp),
                key = "filterTsp",
                selected = viewModel.getSelectedTsp(),
                items = tspList?.map { BaseItemFiltersImpl(it.id, it.name) }
            )
        }
    }

    private fun openMulti(title: String, key: String, selected: List<String>, items: List<BaseItemFiltersImpl>? = null) {
        multiFilterLauncher.launch(MultiExtraData(title, key, selected, items = items))
    }

    /**
     * Registered as a field initializer because the activity-result API requires registration
     * before the fragment reaches the created state.
     */
    private val multiFilterLauncher =
        registerForActivityResult(MultiResultContract()) { result ->
            val selectedItems = result.second
            // result.first is matched against the keys from openMulti, and unknown keys are
            // ignored. result.third becomes the field's baseCount, which onSave compares with the
            // selection size.
            when (result.first) {
                "filterCompany" -> {
                    binding.fvCompany.baseCount = result.third
                    viewModel.setCompanies(selectedItems)
                }

                "filterTsp" -> {
                    binding.fvTsp.baseCount = result.third
                    viewModel.setTsp(selectedItems)
                }

                "filterStatusesSbp" -> {
                    binding.fvStatus.baseCount = result.third
                    viewModel.setStatuses(selectedItems)
                }
            }
        }

    /**
     * Writes every field from one filter, which keeps the views in step with the view model's
     * latest emission.
     */
    private fun initFields(filters: QrOperationFilters) {
        with(binding) {
            fvCompany.setDescriptions(filters.companies)
            fvTsp.setDescriptions(filters.tsps)
            sumFrom.setDescription(filters.summFrom)
            sumTo.setDescription(filters.summTo)
            fvPeriod.setFields(filters.period)
            fvStatus.setDescriptions(filters.statuses)
            operationReturn.setChecked(filters.operationReturn)
            operationPayment.setChecked(filters.operationPayment)
        }
    }

    override fun onSave() {
        listener?.let { listener ->
            val flt = viewModel.currentFilter
            // A selection covering every available item is sent as no filter
            if(flt.companies != null && binding.fvCompany.baseCount == flt.companies!!.size) flt.companies = null
            if(flt.tsps != null && binding.fvTsp.baseCount == flt.tsps!!.size) flt.tsps = null
            if(flt.statuses != null && binding.fvStatus.baseCount == flt.statuses!!.size) flt.statuses = null
            // The view model's period wins, and the filter's own period is kept only when
            // currentPeriod() returns null.
            flt.period = viewModel.currentPeriod() ?: flt.period
            flt.operationReturn = binding.operationReturn.isChecked
            flt.operationPayment = binding.operationPayment.isChecked
            // Sum bounds and checkboxes are read straight from the views rather than from the view
            // model.
            flt.summFrom = binding.sumFrom.value
            flt.summTo =  binding.sumTo.value
            listener(flt)
        }
        // Runs even when no listener is set, so the sheet always closes on save.
        dismiss()
    }

    override fun onDestroyView() {
        // Detaches before the view is torn down, so no later emission writes into the released
        // binding.
        viewModel.filter.removeObserver(obsFilter)
        super.onDestroyView()
    }

    private val obsFilter = Observer<QrOperationFilters> {
        // A null emission resets the fields from an empty QrOperationFilters.
        initFields(it ?: QrOperationFilters())
    }

    companion object {
        const val TAG = "FiltersOperationSheetFragment"
        /**
         * Values are stored as plain properties rather than fragment arguments, which is why a
         * recreated sheet lacks a listener and closes in onCreate.
         */
        fun newInstance(filters: QrOperationFilters, tspList: List<Tsp>, companiesList: List<CompanyData>, listener: (QrOperationFilters) -> Unit) =
            FiltersOperationSheetFragment().apply {
                this.listener = listener
                this.filters = filters
                this.tspList = tspList
                this.companiesList = companiesList
            }
    }
}
