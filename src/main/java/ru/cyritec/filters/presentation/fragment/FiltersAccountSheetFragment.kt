/*
 * A bottom sheet for editing an account filter: it gets a FilterAccount and a ruble-account flag
 * through its arguments, passes the filter to the view model, and copies the view model's filter
 * LiveData into the base fields and three switches. When the user toggles a switch, the change
 * goes to the view model. Changes made by code are skipped by marking the switch's tag first. On
 * save, unless the base reports an error, the current filter is updated from the amount fields and
 * switches, passed to the listener, and the sheet closes.
 */
package ru.cyritec.filters.presentation.fragment

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.filters.R
import ru.cyritec.filters.data.FilterAccount
import ru.cyritec.filters.databinding.FragmentAccountFiltersSheetBinding
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersAccountSheetFragment
import ru.cyritec.filters.presentation.viewmodel.FiltersAccountViewModel
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.filters.view.FilterEdtView
import ru.cyritec.filters.view.FilterView
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.base.KodeinDI

class FiltersAccountSheetFragment : BaseFiltersAccountSheetFragment<FiltersAccountViewModel>() {
    override val layoutId = R.layout.fragment_account_filters_sheet
    override val rlProgressView: ConstraintLayout? = null

    private val binding by viewBinding(FragmentAccountFiltersSheetBinding::bind)

    private val filtersAccountViewModel by instance<FiltersAccountViewModel>()

    /**
     * A null value falls back to a default FilterAccount, so the fields are still reset and never
     * left with stale values.
     */
    private val obsFilter = Observer<FilterAccount?> { data ->
        val defVal = data ?: FilterAccount()
        initFields(defVal)
    }

    /**
     * This is held only in memory and never put in the arguments Bundle, so it does not survive
     * the fragment being recreated.
     */
    private var listener: FiltersListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only by newInstance: a sheet the system recreates has none and closes itself.
        if (listener == null) dismiss()
    }

    interface FiltersListener {
        fun setFilter(filter: FilterAccount?)
    }

    private fun initFields(filter: FilterAccount) = with(binding) {
        initBaseFields(filter)
        setDataField(swIncome, filter.income)
        setDataField(swDebit, filter.debit)
        setDataField(swCurrencyOvervalue, filter.currency)
    }

    override val fvAgentView: FilterView get() = binding.fvAgent
    override val fvPeriodView: FilterDateView get() = binding.fvPeriod
    override val fevFromView: FilterEdtView get() = binding.fevFrom
    override val fevToView: FilterEdtView get() = binding.fevTo
    override val btnSaveView: AppCompatButton get() = binding.btnSave
    override val imgCloseView: AppCompatImageView get() = binding.imgClose

    // The tag marks a programmatic change so the checked listener ignores it
    private fun setDataField(fv: SwitchCompat?, value: Boolean) {
        fv?.tag = true
        fv?.isChecked = value
        fv?.tag = null
    }

    override val di = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
    }

    override fun initViewModel() {
        viewModel = filtersAccountViewModel
    }

    override fun initData() {
        // The observer is registered before setFilter runs below, so the starting filter reaches
        // initFields through obsFilter.
        viewModel.filter.observe(viewLifecycleOwner, obsFilter)
        super.initData()
        // If there is no filter in the arguments, the view model gets a default FilterAccount
        // instead of null.
        viewModel.setFilter(arguments?.getParcelable(DATA) ?: FilterAccount())
    }

    override fun initUi(view: View) {
        super.initUi(view)
        // The switch shows only when TYPE is false. It stays hidden for ruble accounts, and also
        // when arguments are null, because null == false is false.
        binding.swCurrencyOvervalue.isVisible = arguments?.getBoolean(TYPE) == false
        val listener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            if (button.tag != null) {
                return@OnCheckedChangeListener
            }
            // The switch id tells the view model which of the three flags changed.
            viewModel.setCheckedFields(button.id, isChecked)
        }
        binding.swIncome.setOnCheckedChangeListener(listener)
        binding.swDebit.setOnCheckedChangeListener(listener)
        binding.swCurrencyOvervalue.setOnCheckedChangeListener(listener)
    }

    override fun onDestroyView() {
        viewModel.filter.removeObserver(obsFilter)
        super.onDestroyView()
    }

    override fun onSave() {
        // If validation fails, the method returns before the listener is called, so the sheet
        // stays open.
        if (isShowError()) {
            return
        }

        listener?.setFilter(
            viewModel.currentFilter().apply {
                summFrom = binding.fevFrom.value
                summTo = binding.fevTo.value
                income = binding.swIncome.isChecked
                debit = binding.swDebit.isChecked
                currency = binding.swCurrencyOvervalue.isChecked
            }
        )
        dismiss()
    }

    companion object {
        private const val DATA = "data"
        private const val TYPE = "type"

        /**
         * The listener is set directly on the new instance, and only the filter and flag go into
         * the Bundle.
         */
        fun newInstance(
            filter: FilterAccount?,
            isRubAccount: Boolean,
            listener: FiltersListener
        ) = FiltersAccountSheetFragment().also {
            it.listener = listener
            it.arguments = bundleOf(
                TYPE to isRubAccount,
                DATA to filter,
            )
        }
    }
}
