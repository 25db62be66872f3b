/*
 * Runs the contractor filters bottom sheet: it receives the current filters and a callback from
 * newInstance, shows them, and on save returns the edited filters through that callback and
 * closes. The fields on screen are filled through a LiveData observer on the view model's filter,
 * so every change to the view model's filter redraws them. The two multi-select fields open a
 * separate picker screen, and its result is sent back to the view model according to the key it
 * returns. The only-favorites switch is read from the view only when saving.
 */
package ru.cyritec.contractors.presentation.list.filters

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.contractors.R
import ru.cyritec.contractors.databinding.FragmentContractorFiltersSheetBinding
import ru.cyritec.contractors.di.contractorsModule
import ru.cyritec.filters.data.ContractorFilters
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersSheetFragment
import ru.cyritec.filters.presentation.result.MultiExtraData
import ru.cyritec.filters.presentation.result.MultiResultContract
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class FiltersContractorsSheetFragment : BaseFiltersSheetFragment<FiltersContractorsViewModel>() {

    /**
     * Builds its own container on top of the app-wide one, adding the filter-page and contractor
     * modules so the view model below can be resolved.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
        import(contractorsModule)
    }

    private val filtersViewModel: FiltersContractorsViewModel by instance()
    private val binding: FragmentContractorFiltersSheetBinding by viewBinding(FragmentContractorFiltersSheetBinding::bind)
    /**
     * Never restored after the fragment is recreated, which is why onCreate dismisses the sheet
     * when it is missing.
     */
    private var listener: ((ContractorFilters) -> Unit)? = null

    /**
     * Holds the starting filters from newInstance until initData copies them into the view model,
     * and defaults to empty filters otherwise.
     */
    private var filters = ContractorFilters()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only by newInstance: a sheet the system recreates has none and closes itself.
        if (listener == null) dismiss()
    }

    companion object {
        const val TAG = "FiltersContractorsSheetFragment"
        fun newInstance(
            filters: ContractorFilters,
            listener: (ContractorFilters) -> Unit
        ) = FiltersContractorsSheetFragment().apply {
            this.listener = listener
            this.filters = filters
        }
    }

    /**
     * A null filter is shown as default, empty filters, so the fields are cleared instead of
     * keeping old values.
     */
    private val obsFilter = Observer<ContractorFilters?> { filters ->
        initFields(filters ?: ContractorFilters())
    }

    /**
     * The result's key is the key passed to openMulti; a key not listed here is ignored, so the
     * strings in both places must match.
     */
    private val multiFilterLauncher =
        registerForActivityResult(MultiResultContract()) { (key, values) ->
            when (key) {
                "filterContractorType" -> viewModel.setContractorType(values)
                "filterResidence" -> viewModel.setResidence(values)
            }
        }

    private fun initFields(filters: ContractorFilters) {
        with(binding) {
            // Only types, residence and the favorites switch are shown; any other fields of
            // ContractorFilters are not drawn here.
            fvContractorType.setDescriptions(filters.types)
            fvResidence.setDescriptions(filters.residence)
            scOnlyFavorites.isChecked = filters.onlyFavorites
        }
    }

    override val btnSaveView get() = binding.btnSave

    /**
     * This sheet has no period field and no progress overlay, so the base class gets null for
     * both.
     */
    override val fvPeriodView: FilterDateView? get() = null

    override val imgCloseView get() = binding.imgClose

    override val layoutId get() = R.layout.fragment_contractor_filters_sheet

    override val rlProgressView: ConstraintLayout? get() = null

    override fun initData() {
        // The observer is attached before setFilter, so the filters passed to newInstance are
        // drawn into the fields as soon as they reach the view model.
        viewModel.filter.observe(viewLifecycleOwner, obsFilter)
        super.initData()
        viewModel.setFilter(filters)
    }

    override fun initUi(view: View) {
        super.initUi(view)
        with(binding) {
            fvContractorType.setDebouncedClickListener {
                openMulti(
                    getString(R.string.filter_contractor_type),
                    "filterContractorType",
                    viewModel.getSelectedContractorType()
                )
            }
            fvResidence.setDebouncedClickListener {
                openMulti(
                    getString(R.string.filter_residence),
                    "filterResidence",
                    viewModel.getSelectedResidence()
                )
            }
        }
    }

    /**
     * multiItems defaults to null, and both callers here pass only the list of selected values.
     */
    private fun openMulti(
        title: String,
        key: String,
        items: List<String>,
        multiItems: List<BaseItemFiltersImpl>? = null
    ) {
        multiFilterLauncher.launch(
            MultiExtraData(
                title = title,
                type = key,
                data = items,
                items = multiItems
            )
        )
    }

    override fun initViewModel() {
        viewModel = filtersViewModel
    }

    override fun onDestroyView() {
        // Detaching at view teardown keeps the observer from writing to a binding whose view is
        // gone.
        viewModel.filter.removeObserver(obsFilter)
        super.onDestroyView()
    }

    /**
     * The switch value is written into the filter from the view model before it goes to the
     * listener, because changes to the switch are not sent to the view model while the sheet is
     * open.
     */
    override fun onSave() {
        listener?.invoke(
            viewModel.getFilter().also {
                it.onlyFavorites = binding.scOnlyFavorites.isChecked
            }
        )
        dismiss()
    }
}
