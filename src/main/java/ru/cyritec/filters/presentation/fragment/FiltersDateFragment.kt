/*
 * Shows a date-range picker made of a month list and two date fields, and hands the chosen period
 * back to the calling activity. The incoming period is read from the activity intent and pushed
 * into the view model. The view model's filters LiveData then drives initFields, which refreshes
 * the fields, the adapter highlight, the save button and the scroll position. Picks from the date
 * dialogs go through setDate, which keeps from before to. The adapter and data hooks read
 * viewModel, so initViewModel must assign it before they run.
 */
package ru.cyritec.filters.presentation.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.DateUtil
import ru.cyritec.filters.R
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.databinding.FragmentFiltersDateBinding
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.filters.presentation.activity.FiltersCalendarActivity
import ru.cyritec.filters.presentation.adapter.Month
import ru.cyritec.filters.presentation.adapter.MonthAdapter
import ru.cyritec.filters.presentation.adapter.MonthListener
import ru.cyritec.filters.presentation.fragment.base.BaseFilterListFragment
import ru.cyritec.filters.presentation.viewmodel.FiltersDateViewModel
import ru.cyritec.mobile.kit.ui.dialog.DateChooseDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class FiltersDateFragment : BaseFilterListFragment<Month, FiltersDateViewModel>() {

    private lateinit var binding: FragmentFiltersDateBinding
    /**
     * Null when the adapter is unset or is not a MonthAdapter, so callers skip adapter updates in
     * that case.
     */
    private val adapterMonth get() = adapter as? MonthAdapter
    /**
     * Kept in a field so that onDestroyView can remove this same observer instance.
     */
    private val obsFilters = Observer { period: Period? ->
        initFields(period)
    }
    override val layoutId: Int = R.layout.fragment_filters_date
    override val rlProgressView: RelativeLayout? = null
    /**
     * Builds on the application container and adds the filter page bindings; allowOverride = false
     * forbids that module from replacing existing bindings.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule, allowOverride = false)
    }
    /**
     * Resolved lazily from di on first access.
     */
    private val filtersDateViewModel by instance<FiltersDateViewModel>()
    override val rvMainView: RecyclerView
        get() = binding.rvMain

    override fun initAdapter() {
        // Month taps in the list go straight to the view model, which then republishes filters.
        adapter = MonthAdapter(viewModel.period, MonthListener {
            viewModel.changeAnyDate(it)
        })
    }

    override fun initViewModel() {
        viewModel = filtersDateViewModel
    }

    override fun initData() {
        // The caller passes the period under "filterDate", the same key the save button uses for
        // the result; it is null when no extra was sent.
        val filterDate = requireActivity().intent.getParcelableExtra<Period>(
            "filterDate"
        )
        // The incoming period is set on the view model before the base data loading runs.
        viewModel.changeDate(filterDate)
        super.initData()
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.filters.observe(viewLifecycleOwner, obsFilters)
        binding.run {
            txtClear.setDebouncedClickListener {
                viewModel.clearData()
            }
            llFrom.setDebouncedClickListener {
                // With no from date yet, the dialog opens on today.
                val dateFrom = viewModel.from ?: Calendar.getInstance().timeInMillis
                openDateDialog(dateFrom)
            }
            btnSave.setDebouncedClickListener {
                // Saving does nothing unless at least one bound is set; initFields also disables
                // the button in that case.
                if (viewModel.period?.from != null || viewModel.period?.to != null) {
                    activity?.let {
                        it.setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra(
                                "filterDate",
                                viewModel.period
                            )
                        })
                        it.finish()
                    }
                }
            }
            llTo.setDebouncedClickListener {
                val dateTo =
                    viewModel.to ?: Calendar.getInstance().timeInMillis
                openDateDialog(dateTo, false)
            }
        }
    }

    private fun initFields(period: Period?) {
        val dateFrom = period?.from
        val dateTo = period?.to
        binding.run {
            txtClear.visibility = if (dateFrom != null || dateTo != null) View.VISIBLE else View.GONE
            // Dates are shown as day.month.year using the shared locale; a null bound stays null.
            val strDateFrom = dateFrom?.let { SimpleDateFormat("dd.MM.yyyy", DateUtil.locale).format(it) }
            val strDateTo = dateTo?.let { SimpleDateFormat("dd.MM.yyyy", DateUtil.locale).format(it) }
            // When only one bound is set, both fields show it; with to set and from null, both
            // fields show the to date.
            edtFrom.setText(strDateFrom ?: strDateTo)
            // Puts the cursor at the end of the text, or at 0 when both bounds are null.
            edtFrom.setSelection((strDateFrom ?: strDateTo)?.length ?: 0)
            edtTo.setText(strDateTo ?: strDateFrom)
            edtTo.setSelection((strDateTo ?: strDateFrom)?.length ?: 0)
            adapterMonth?.setPeriod(period)
            imgShadow.visibility = if (dateFrom != null || dateTo != null) View.VISIBLE else View.GONE
            btnSave.isEnabled = dateFrom != null || dateTo != null
        }
        scrollDates(period)
    }

    private fun openDateDialog(
        date: Long,
        isDateFrom: Boolean = true
    ) {
        val calendar: Calendar = Calendar.getInstance()

        calendar.timeInMillis = date

        val year: Int = calendar.get(Calendar.YEAR)
        // Calendar months are zero-based, and the dialog takes them in that form.
        val month: Int = calendar.get(Calendar.MONTH)
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)

        context?.let { context ->
            val datePickerDialog = DateChooseDialog(context,
                R.style.DatePickerDialogRed,
                "",
                { _, yr, m, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.YEAR, yr)
                    calendar.set(Calendar.MONTH, m)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    setDate(calendar.timeInMillis, isDateFrom)
                }, year, month, day)

            // Dates can be picked up to one year ahead of now.
            datePickerDialog.datePicker.maxDate = Calendar.getInstance().apply {
                add(Calendar.YEAR, 1)
            }.timeInMillis
            // The lower bound lies in the year 2000.
            datePickerDialog.datePicker.minDate = Calendar.getInstance().apply {
                set(Calendar.YEAR, 2000)
                set(Calendar.MONTH, 1)
                set(Calendar.DAY_OF_YEAR, 1)
            }.timeInMillis

            datePickerDialog.show()
        }
    }

    private fun scrollDates(period: Period?) {
        // A null period falls back to Period.today, which is used only to choose the scroll
        // target.
        val newPeriod = period ?: Period.today

        if (newPeriod.from == null && newPeriod.to == null) return

        val yearFrom = newPeriod.dateFrom?.toLong()?.let { Month(it).getCalendar().get(Calendar.YEAR) }
        val monthFrom = newPeriod.dateFrom?.toLong()?.let { Month(it).getCalendar().get(Calendar.MONTH) }

        val yearTo = newPeriod.dateTo?.toLong()?.let { Month(it).getCalendar().get(Calendar.YEAR) }
        val monthTo = newPeriod.dateTo?.toLong()?.let { Month(it).getCalendar().get(Calendar.MONTH) }

        // Scrolls to the month of whichever bound changed. If from equals the old from, the month
        // of the to bound is the target.
        val isChangedFrom = viewModel.oldPeriod?.dateFrom != newPeriod.dateFrom
        val position = adapter?.currentList?.indexOfFirst {
            val year = it.getCalendar().get(Calendar.YEAR)
            val month = it.getCalendar().get(Calendar.MONTH)
            if (isChangedFrom) {
                year == yearFrom && month == monthFrom
            } else {
                year == yearTo && month == monthTo
            }
        }
        // position is null only when there is no adapter.
        position?.let {
            rvMainView.layoutManager?.scrollToPosition(it)
        }
    }

    /**
     * Keeps from no later than to. With to at T and a from pick at T plus two days, the call
     * becomes changeDate(T, T plus two days), so the old to becomes from. The mirrored case does
     * the same for a to pick before from.
     */
    private fun setDate(date: Long, isDateFrom: Boolean) {
        val oldFrom = viewModel.from
        val oldTo = viewModel.to
        val newFrom = if (isDateFrom) date else oldFrom
        val newTo = if (isDateFrom) oldTo else date

        if (isDateFrom && oldTo != null && date > oldTo) {
            viewModel.changeDate(oldTo, date)
        } else if(!isDateFrom && oldFrom != null && date < oldFrom) {
            viewModel.changeDate(date, oldFrom)
        } else {
            viewModel.changeDate(newFrom, newTo)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFiltersDateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the period observer together with the view.
        viewModel.filters.removeObserver(obsFilters)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (activity as? FiltersCalendarActivity)?.initStatusBar(false)
    }

    override fun changeStatus(status: Status) {
        super.changeStatus(status)
        // A CLOSE status ends the hosting activity.
        if (status == Status.CLOSE) {
            activity?.finish()
        }
    }

    override fun afterUpdateAdapter() {
        val rvMain = binding.rvMain
        // Posting defers the scroll until the RecyclerView has processed the new list.
        rvMain.post { scrollToLastPicked(rvMain, this) }
    }

    companion object {
        /**
         * lastPickedPosition is static on the view holder class, so it is shared across instances.
         * With 24 items and nothing picked or current, the list scrolls to position 22.
         */
        private fun scrollToLastPicked(rvMain: RecyclerView, fragment: FiltersDateFragment) {
            val adapter = rvMain.adapter ?: return
            val manager = rvMain.layoutManager ?: return
            // Last picked month first, then the current month, else the second-to-last item
            val scrollTo = MonthAdapter.MonthViewHolder.lastPickedPosition
                ?: fragment.adapterMonth?.positionNow
                ?: adapter.itemCount - 2
            manager.scrollToPosition(scrollTo)
        }
    }
}
