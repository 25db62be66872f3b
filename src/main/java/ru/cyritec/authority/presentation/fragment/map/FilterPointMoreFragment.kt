/*
 * Shows a bottom sheet of ATM filter checkboxes for cash out, cash in and AM/PM, editing a
 * FilterPoint held by FilterPointMoreViewModel. The starting filter and a mode flag arrive in the
 * arguments, and onViewCreated hands the filter to the view model. The view model's model LiveData
 * then drives the checkbox states through initFilter. Each checkbox change goes to the view model
 * with the button's tag and id. Save passes the current model value to the listener and closes the
 * sheet.
 */
package ru.cyritec.authority.presentation.fragment.map

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.DITrigger
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.cyritec.authority.R
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.authority.databinding.FragmentPointFilterMoreBinding
import ru.cyritec.authority.presentation.viewmodel.map.FilterPointMoreViewModel
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class FilterPointMoreFragment : BaseSheetDialogFragment(), DIAware {
    companion object {
        private const val DATA = "data"
        private const val MODE = "mode"

        fun newInstance(filter: FilterPoint?, mode: Boolean, listener: FiltersPointSheetFragment.FiltersPointListener) =
            FilterPointMoreFragment().apply {
                // The listener lives only in a field, not in arguments, so a fragment recreated by
                // the system has a null listener and closes itself.
                this.listener = listener
                arguments = bundleOf(
                    DATA to filter,
                    MODE to mode
                )
            }
    }

    private var listener: FiltersPointSheetFragment.FiltersPointListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (listener == null) dismiss()
    }

    override val diContext: DIContext<*> get() = diContext(this)
    override val layoutId = R.layout.fragment_point_filter_more
    override fun getTheme() = R.style.BottomSheetDialogTheme
    override val di by closestDI()
    private val binding: FragmentPointFilterMoreBinding by viewBinding(FragmentPointFilterMoreBinding::bind)
    private val filterPointMoreViewModel: FilterPointMoreViewModel by instance()
    private val obsFilter = Observer<FilterPoint?> { initFilter(it) }
    private lateinit var viewModel: FilterPointMoreViewModel

    private val filterBundle get() = arguments?.getParcelable<FilterPoint>(DATA)
    /**
     * Missing arguments or a missing key both give true, which shows every optional row.
     */
    private val mode get() = arguments?.getBoolean(MODE, true) ?: true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // viewModel is lateinit and every later step and listener reads it, so it is assigned
        // first.
        initViewModel()
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered before setBaseModel, so the filter from the arguments reaches
        // initFilter through the LiveData.
        viewModel.model.observe(viewLifecycleOwner, obsFilter)
        viewModel.setBaseModel(filterBundle)
        initFields(mode)
    }

    override fun onDestroyView() {
        // The observer is removed explicitly, although viewLifecycleOwner also stops delivery once
        // the view is destroyed.
        viewModel.model.removeObserver(obsFilter)
        super.onDestroyView()
    }

    private fun initFields(mode: Boolean) {
        binding.apply {
            // With mode false, the cash-out, cash-in and AM/PM rows are hidden.
            llCashOut.isVisible = mode
            llCashIn.isVisible = mode
            chbAmPm.isVisible = mode
            txtToolbar.setText(R.string.points_filter_more_atm)
        }
    }

    private fun initFilter(filter: FilterPoint?) {
        binding.apply {
            chbAmPm.isChecked = filter?.isShowAmPmAtm ?: false
            // Currency codes are matched with contains, so a null filter or a null list leaves the
            // box unchecked. For example, outAtm holding RUR and EUR checks the ruble and euro
            // boxes, and through the cash-out line below, the cash-out box as well.
            chbRubOut.isChecked = filter?.outAtm?.contains("RUR") ?: false
            chbUsdOut.isChecked = filter?.outAtm?.contains("USD") ?: false
            chbEuroOut.isChecked = filter?.outAtm?.contains("EUR") ?: false
            // The parent box is derived from its three currency boxes and is never read from the
            // filter.
            chbCashOut.isChecked = chbRubOut.isChecked || chbUsdOut.isChecked || chbEuroOut.isChecked
            chbRubIn.isChecked = filter?.inAtm?.contains("RUR") ?: false
            chbUsdIn.isChecked = filter?.inAtm?.contains("USD") ?: false
            chbEuroIn.isChecked = filter?.inAtm?.contains("EUR") ?: false
            chbCashIn.isChecked = chbRubIn.isChecked || chbUsdIn.isChecked || chbEuroIn.isChecked
        }

    }

    private val filterCheckedListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
        changeFilterFromButton(compoundButton, isChecked)
    }

    override fun initUi(view: View) {
        with(binding) {
            chbCashOut.setOnCheckedChangeListener(filterCheckedListener)
            chbRubOut.setOnCheckedChangeListener(filterCheckedListener)
            chbUsdOut.setOnCheckedChangeListener(filterCheckedListener)
            chbEuroOut.setOnCheckedChangeListener(filterCheckedListener)
            chbCashIn.setOnCheckedChangeListener(filterCheckedListener)
            chbRubIn.setOnCheckedChangeListener(filterCheckedListener)
            chbUsdIn.setOnCheckedChangeListener(filterCheckedListener)
            chbEuroIn.setOnCheckedChangeListener(filterCheckedListener)
            chbAmPm.setOnCheckedChangeListener(filterCheckedListener)
            imgClose.setDebouncedClickListener { dismiss() }
            btnSave.setDebouncedClickListener {
                // A null model value is replaced by a default FilterPoint, so the listener always
                // receives a non-null filter.
                listener?.setFilter(viewModel.model.value ?: FilterPoint())
                dismiss()
            }
        }
    }

    private fun changeFilterFromButton(compoundButton: CompoundButton, isChecked: Boolean) {
        // Passes the box's tag as text, or null when it has no tag, together with its view id, and
        // the view model applies the change.
        viewModel.changeFilter(isChecked, compoundButton.tag?.toString(), compoundButton.id)
    }

    override val diTrigger: DITrigger? = null

    private fun initViewModel() {
        // Copies the injected instance into the lateinit field that the rest of the fragment
        // reads.
        viewModel = filterPointMoreViewModel
    }
}
