/*
 * Runs a filter sheet for FX history. The caller passes starting filters and a callback through
 * newInstance, and initViewModel seeds the view model with those filters. The view model's filters
 * LiveData then fills the form fields. Choosing currency pairs opens a multi-select screen, and
 * its result goes back into the view model, while amounts and buy/sell flags are read straight
 * from the views. On save the sheet checks the amount range and resolves the period. It writes
 * everything into the view model's current filters object, hands that to the callback and then
 * closes.
 */
package ru.cyritec.fx_online.presentation.fragment.history.filters

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.filters.data.FxHistoryFilters
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersSheetFragment
import ru.cyritec.filters.presentation.result.MultiExtraData
import ru.cyritec.filters.presentation.result.MultiResultContract
import ru.cyritec.filters.view.EdtFocusListener
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.fx_online.R
import ru.cyritec.fx_online.databinding.FragmentFxHistoryFiltersSheetBinding
import ru.cyritec.fx_online.di.fxModule
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class FiltersFxHistorySheetFragment : BaseFiltersSheetFragment<FxFiltersViewModel>() {
    /**
     * A container local to this screen: it extends the app-wide DI and adds the filter-page and fx
     * bindings, and _viewModel is resolved from it.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
        import(fxModule)
    }
    // The scoped view models of fxModule are looked up with this screen as their context.
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    private val _viewModel by instance<FxFiltersViewModel>()

    override val fvPeriodView: FilterDateView
        get() = binding.fvPeriod
    override val imgCloseView: AppCompatImageView
        get() = binding.imgClose
    override val btnSaveView: AppCompatButton
        get() = binding.btnSave

    override val layoutId: Int
        get() = R.layout.fragment_fx_history_filters_sheet

    override val rlProgressView: ConstraintLayout?
        get() = null

    /**
     * Kept in a plain field rather than in fragment arguments, so it exists only on the instance
     * that newInstance built.
     */
    private var initFilters: FxHistoryFilters? = null

    private var onFilters: ((FxHistoryFilters) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only by newInstance: a sheet the system recreates has none and closes itself.
        if (onFilters == null) dismiss()
    }

    private val binding: FragmentFxHistoryFiltersSheetBinding
            by viewBinding(FragmentFxHistoryFiltersSheetBinding::bind)

    /**
     * The result is a triple: first is the bundle key given to openMulti, second the chosen items,
     * and third a count kept on fvPair as baseCount, which onSave compares against.
     */
    private val multiFilterLauncher = registerForActivityResult(MultiResultContract()) { result ->

        val data = result.second

        when (result.first) {
            BUNDLE_KEY_FILTER_PAIR -> {
                binding.fvPair.baseCount = result.third
                // An empty selection is stored as null rather than as an empty list.
                viewModel.setPairs(data.ifEmpty { null })
            }
        }
    }

    private fun initFields(filters: FxHistoryFilters) {
        binding.fvPeriod.setFields(filters.period)
        binding.fvPair.setDescriptions(filters.pairs)
        binding.amountFrom.setDescription(filters.amountFrom)
        binding.amountTo.setDescription(filters.amountTo)
        binding.operationBuy.setChecked(filters.operationBuy)
        binding.operationSell.setChecked(filters.operationSell)
    }

    private val focusEdtListener = object : EdtFocusListener() {
        override fun onLossFocus() {
            // The boolean result is dropped here; losing focus only refreshes the error shown
            // under amountTo.
            isShowError()
        }
    }

    /**
     * Returns false and leaves the error untouched when either amount is empty. Otherwise the
     * range is wrong only when both are positive and to is below from: from 500 and to 100 is an
     * error, while from 500 and to 0 is not.
     */
    private fun isShowError(): Boolean {
        val amountFrom = binding.amountFrom.value ?: return false
        val amountTo = binding.amountTo.value ?: return false
        val isError = amountTo > 0 && amountFrom > 0 && amountTo < amountFrom
        binding.amountTo.showError(isError)
        return isError
    }

    private fun openMulti(
        title: String,
        bundleKey: String,
        selectedIds: List<String>,
        dataListBase: List<BaseItemFiltersImpl>? = null
    ) {
        multiFilterLauncher.launch(
            MultiExtraData(title, bundleKey, selectedIds, items = dataListBase)
        )
    }

    override fun onSave() {
        // An invalid range keeps the sheet open and sends nothing to the callback.
        if (isShowError()) return

        // Period ids 2 and 3 are replaced by the predefined today and yesterday periods
        val period = when (viewModel.mPeriod.value?.id) {
            2L -> Period.today
            3L -> Period.yesterday
            else -> viewModel.mPeriod.value
        } ?: Period.today

        // A period without an end gets its start as the end, and this changes the period object
        // itself.
        if (period.to == null) {
            period.to = period.from
        }

        onFilters?.invoke(
            viewModel.getCurrentFilters().apply {
                this.period = period
                pairs = viewModel.getPairs()
                    .takeIf { binding.fvPair.baseCount != it?.count() }
                amountFrom = binding.amountFrom.value
                amountTo = binding.amountTo.value
                operationBuy = binding.operationBuy.isChecked()
                operationSell = binding.operationSell.isChecked()
            }
        )
        dismiss()
    }

    override fun initUi(view: View) {
        super.initUi(view)

        binding.amountFrom.setFocusListener(focusEdtListener)
        binding.amountTo.setFocusListener(focusEdtListener)

        binding.fvPair.setDebouncedClickListener {
            openMulti(
                title = getString(R.string.filters_root_currency_pair),
                bundleKey = BUNDLE_KEY_FILTER_PAIR,
                selectedIds = viewModel.getSelectedPairs()
            )
        }
    }

    override fun initViewModel() {
        // Runs before viewModel is assigned. Missing starting filters are replaced by a default
        // FxHistoryFilters.
        _viewModel.setFilters(initFilters ?: FxHistoryFilters())
        viewModel = _viewModel
    }

    override fun initData() {
        super.initData()
        viewModel.setPeriod(initFilters?.period)
        viewModel.filters.observe(viewLifecycleOwner, obsFilter)
    }

    /**
     * Stored in a field so that onDestroyView can remove the same observer instance it added.
     */
    private val obsFilter = Observer<FxHistoryFilters> {
        initFields(it ?: FxHistoryFilters())
    }

    override fun onDestroyView() {
        viewModel.filters.removeObserver(obsFilter)
        super.onDestroyView()
    }

    companion object {
        /**
         * Public tag for the caller; the sheet itself never reads it.
         */
        const val TAG = "FX:Filters"

        /**
         * Passed to the multi-select screen and matched against result.first in
         * multiFilterLauncher.
         */
        private const val BUNDLE_KEY_FILTER_PAIR = "filterCurrencyPairs"

        fun newInstance(
            initFilters: FxHistoryFilters,
            onFilters: (FxHistoryFilters) -> Unit
        ): FiltersFxHistorySheetFragment {
            return FiltersFxHistorySheetFragment().also {
                it.initFilters = initFilters
                it.onFilters = onFilters
            }
        }
    }
}
