/*
 * Edits a map point filter in a bottom sheet. newInstance puts the starting FilterPoint in the
 * arguments. onViewCreated pushes it into the view model with setBaseModel, and the model's
 * LiveData then drives initFilter, which redraws every switch, checkbox and label. Each toggle
 * reports to viewModel.changeFilter by its view id. The ATM settings link opens a nested
 * FilterPointMoreFragment, whose result also returns through setBaseModel. Save passes the current
 * model value to the caller's listener and closes the sheet.
 */
package ru.cyritec.authority.presentation.fragment.map

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DITrigger
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.cyritec.authority.R
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.authority.databinding.FragmentPointFiltersSheetBinding
import ru.cyritec.authority.presentation.viewmodel.map.FilterPointViewModel
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

/**
 * Holds the caller's listener only in a field, not in the arguments bundle. Without it the sheet
 * closes itself.
 */
class FiltersPointSheetFragment : BaseSheetDialogFragment(), DIAware {
    private var listener: FiltersPointListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the system recreates the fragment, it is built without newInstance, so this field
        // is null and the sheet closes rather than offer a Save that reaches no one.
        if (listener == null) dismiss()
    }

    override val di: DI by closestDI()

    override val layoutId: Int
        get() = R.layout.fragment_point_filters_sheet

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    private val binding: FragmentPointFiltersSheetBinding by viewBinding(FragmentPointFiltersSheetBinding::bind)

    /**
     * Kept as a field so that onDestroyView can remove this same observer instance.
     */
    private val obsFilter = Observer<FilterPoint?> { initFilter(it) }

    private val viewModel: FilterPointViewModel by instance()

    override val diTrigger: DITrigger?
        get() = null

    /**
     * A null filter shows everything off, because each `== true` turns null into false. For
     * example, isWorkNow true and isWorkAmPm false gives swTimeWork checked, chbWorkNow checked,
     * sepWorkNow shown and sepWorkAmPm hidden. Once initUi's listeners are attached, each
     * isChecked assignment that changes a state also calls viewModel.changeFilter.
     */
    private fun initFilter(filter: FilterPoint?) = with(binding) {
        // Время работы
        swTimeWork.isChecked = filter?.isWorkAmPm == true || filter?.isWorkNow == true
        chbWorkNow.isChecked = filter?.isWorkNow == true
        sepWorkNow.isVisible = filter?.isWorkNow == true
        chbWorkAmPm.isChecked = filter?.isWorkAmPm == true
        sepWorkAmPm.isVisible = filter?.isWorkAmPm == true
        // Банкоматы
        tvShownAtms.setText(if (filter?.isShowAtm == true) R.string.points_filter_show else R.string.points_filter_hide)
        swAtms.isChecked = filter?.isShowAtm == true
        tvSetAtmsFilter.isVisible = filter?.isShowAtm == true
        tvShownAtmsStatus.setText(if (filter?.isShowAmPmAtm == true) R.string.points_filter_show_am_pm else R.string.points_filter_show_all_atm)
        tvShownAtmsStatus.isVisible = filter?.isShowAtm == true
        // Each cash list row appears only when its list is non-empty, so a null filter hides both
        // rows.
        llCashOut.isVisible = !filter?.outAtm.isNullOrEmpty()
        tvMoneyOutList.setText(filter?.getFormatCashOut())
        llCashIn.isVisible = !filter?.inAtm.isNullOrEmpty()
        tvMoneyInList.setText(filter?.getFormatCashIn())
        // Подразделение
        swDepartment.isChecked = filter?.isShowDepartment == true
        tvShownDepartmentStatus.isVisible = filter?.isShowDepartment == true
        tvShownDepartment.setText(if (filter?.isShowDepartment == true) R.string.points_filter_show else R.string.points_filter_hide)
        // Деловые центры
        swBusinessCenters.isChecked = filter?.isShowCenter == true
        tvShownBusinessCentersStatus.isVisible = filter?.isShowCenter == true
        tvShownBusinessCenters.setText(if (filter?.isShowCenter == true) R.string.points_filter_show else R.string.points_filter_hide)
        // Терминалы
        swTerminals.isChecked = filter?.isShowTerminal == true
        tvShownTerminalsStatus.isVisible = filter?.isShowTerminal == true
        tvShownTerminals.setText(if (filter?.isShowTerminal == true) R.string.points_filter_show else R.string.points_filter_hide)
        // Кассы
        swCashOffices.isChecked = filter?.isShowOffices == true
        tvShownCashOfficesStatus.isVisible = filter?.isShowOffices == true
        tvShownCashOffices.setText(if (filter?.isShowOffices == true) R.string.points_filter_show else R.string.points_filter_hide)
    }

    /**
     * The nested sheet starts from the current model value. Its chosen filter replaces the model
     * through setBaseModel, which makes this sheet redraw.
     */
    private fun createFiltersAtmSheetFragment() = FilterPointMoreFragment.newInstance(
        viewModel.model.value, false,
        object : FiltersPointListener {
            override fun setFilter(filter: FilterPoint) = viewModel.setBaseModel(filter)
        })

    private fun createSetAtmFiltersSheetFragment() = FilterPointMoreFragment.newInstance(
        viewModel.model.value, true,
        object : FiltersPointListener {
            override fun setFilter(filter: FilterPoint) = viewModel.setBaseModel(filter)
        })

    private fun openFilterAtm(v: View) {
        // The local name shadows the listener field and holds the sheet to show. tvSetAtmsFilter
        // picks the variant built with true.
        val listener = (if (v.getId() == R.id.tvSetAtmsFilter) createSetAtmFiltersSheetFragment() else createFiltersAtmSheetFragment())
        listener?.show(childFragmentManager, "BaseFiltersSheetFragment")
    }

    override fun initUi(view: View): Unit = with(binding) {
        tvSetAtmsFilter.setDebouncedClickListener { openFilterAtm(it) }
        // One listener serves all seven toggles. The view model tells them apart only by button
        // id, so a new toggle needs an id that changeFilter handles.
        val toggleListener = CompoundButton.OnCheckedChangeListener { btn, isChecked -> viewModel.changeFilter(isChecked, btn.getId()) }
        chbWorkNow.setOnCheckedChangeListener(toggleListener)
        chbWorkAmPm.setOnCheckedChangeListener(toggleListener)
        swBusinessCenters.setOnCheckedChangeListener(toggleListener)
        swDepartment.setOnCheckedChangeListener(toggleListener)
        swTerminals.setOnCheckedChangeListener(toggleListener)
        swCashOffices.setOnCheckedChangeListener(toggleListener)
        swAtms.setOnCheckedChangeListener(toggleListener)
        // Toggles visibility here; turning it off also unchecks both options, which reaches the view
        // model through their listener. chbWorkNow stays visible either way.
        swTimeWork.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            sepWorkNow.isVisible = isChecked
            sepWorkAmPm.isVisible = isChecked
            chbWorkAmPm.isVisible = isChecked
            if (!isChecked) {
                chbWorkNow.isChecked = false
                chbWorkAmPm.isChecked = false
            }
        }
        binding.btnSave.setDebouncedClickListener {
            // If the model has no value yet, the caller gets an empty FilterPoint instead of null.
            listener?.setFilter(viewModel.model.value ?: FilterPoint())
            dismiss()
        }
        imgClose.setDebouncedClickListener { dismiss() }
    }

    override fun onDestroyView() {
        // Detaches obsFilter before the view goes, so initFilter never touches a binding that has
        // been torn down.
        viewModel.model.removeObserver(obsFilter)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.model.observe(viewLifecycleOwner, obsFilter)
        // This runs after observe and overwrites whatever the view model held. The sheet therefore
        // starts from the arguments filter on each view creation, or from an empty one when the
        // filter is missing or null.
        viewModel.setBaseModel(arguments?.getParcelable<FilterPoint>(DATA) ?: FilterPoint())
    }

    /**
     * Receives the finished filter only when Save is pressed; closing or dismissing the sheet
     * reports nothing.
     */
    interface FiltersPointListener {
        fun setFilter(filter: FilterPoint)
    }

    companion object {
        private const val DATA = "data"

        fun newInstance(filter: FilterPoint?, listener: FiltersPointListener) = FiltersPointSheetFragment().apply {
            this.listener = listener
            // The filter may be null and is stored as given; onViewCreated replaces null with
            // FilterPoint().
            arguments = bundleOf(DATA to filter)
        }
    }
}
