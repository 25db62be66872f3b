/*
 * Holds a date-range filter for a picker: it builds a list of month entries for the grid and keeps
 * the chosen Period in filtersBase, published through filters. init calls onLoad, which publishes
 * a Period with no bounds and fills the months on the IO dispatcher. Taps go to changeAnyDate,
 * which compares the tapped day with the stored bounds and then calls changeDate or clearData.
 * Each of these replaces filtersBase on the main dispatcher, and changeDate also keeps the
 * previous value in oldPeriod. savePeriod then writes the period to Prefs under the given card id,
 * or clears it there, and reports Status.CLOSE.
 */
package ru.cyritec.filters.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.filters.R
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.presentation.adapter.Month
import ru.cyritec.util.clearPeriod
import ru.cyritec.util.putPeriod

class FiltersDateViewModel(private val prefs: Prefs) :
    BaseListViewModel<Month, Long>() {
    companion object {
        private const val MIN_YEAR = 2000
        private const val MIN_MONTH = Calendar.JANUARY
        private const val MONTH_YEAR = 12
    }

    /**
     * Period that was current before the latest changeDate call; in this class only changeDate
     * assigns it.
     */
    var oldPeriod: Period? = null

    /**
     * Working selection, where null means nothing is chosen; changes replace it with a new Period,
     * except in savePeriod, which fills a missing bound in place.
     */
    private var filtersBase: Period? = null
    private val _filters = MutableLiveData<Period>()
    val filters: LiveData<Period> = _filters

    // 0 if both dates fall on the same day, -1 if `one` is later than `second`, 1 otherwise
    private fun equalsDateLong(one: Long?, second: Long): Int {
        return if (one != null) {
            val oneCalendar = Calendar.getInstance()
            oneCalendar.timeInMillis = one
            val secondCalendar = Calendar.getInstance()
            secondCalendar.timeInMillis = second
            if (oneCalendar.get(Calendar.YEAR) != secondCalendar.get(Calendar.YEAR) ||
                oneCalendar.get(Calendar.MONTH) != secondCalendar.get(Calendar.MONTH) ||
                oneCalendar.get(Calendar.DAY_OF_MONTH) != secondCalendar.get(Calendar.DAY_OF_MONTH)
            ) {
                // Calendar is Comparable by its instant, so when the days differ a later `one`
                // gives -1.
                if (oneCalendar > secondCalendar) {
                    -1
                } else {
                    1
                }
            } else {
                0
            }
        } else {
            0
        }
    }

    /**
     * Computed once, on first use: one year ahead of now, on the first of that month, with the
     * HOUR field and the minutes set to zero while seconds and milliseconds keep their current
     * values.
     */
    private val endDate by lazy {
        Calendar.getInstance().apply {
            add(Calendar.YEAR, 1)
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR, 0)
            set(Calendar.MINUTE, 0)
        }.timeInMillis
    }

    /**
     * Runs only while the list is empty, so a repeated load keeps the months already set. Years
     * run from MIN_YEAR to the year of endDate; for example, with endDate in March the last year
     * stops at month index 2.
     */
    private suspend fun initMonths() {
        if (itemsList.isEmpty()) {
            val calendarEnd = Calendar.getInstance()
            calendarEnd.timeInMillis = endDate
            val endYear = calendarEnd.get(Calendar.YEAR)
            // The hash set keeps one of any entries that compare equal; the result is sorted by
            // value afterwards.
            val set = hashSetOf<Month>()
            val calendar = Calendar.getInstance()
            for (year in MIN_YEAR..endYear) {
                val minMonth = if (year == MIN_YEAR) {
                    MIN_MONTH
                } else {
                    Calendar.JANUARY
                }
                val maxMonth = if (year == endYear) {
                    calendarEnd.get(Calendar.MONTH)
                } else {
                    MONTH_YEAR
                }
                for (month in minMonth..maxMonth) {
                    // The calendar is reused, so time of day stays as it was when it was created.
                    // The day is set to the first so that shorter months do not roll over.
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    set.add(
                        Month(
                            calendar.timeInMillis,
                        )
                    )
                }
            }
            // Ascending by value, so the list runs from the earliest month to the latest.
            setData(set.sortedBy { it.value }.toMutableList())
        }
    }

    private fun onLoad() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // Keeps an earlier name if there is one, otherwise the default string resource;
                // both bounds start as null.
                filtersBase = Period(
                    0L,
                    filtersBase?.name ?: R.string.filters_root_period_select,
                    null,
                    null,
                    true
                )
                _filters.value = filtersBase
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.YEAR, -1)
                // Runs as a child of this coroutine on IO; because launch returns at once,
                // failures inside it are not caught by the surrounding try.
                launch(Dispatchers.IO) {
                    initMonths()
                }
            } catch (e: Exception) {
                changeState(Status.ERROR, false, e)
            }
        }
    }

    /**
     * Loading starts as soon as the model is created.
     */
    init {
        onLoad()
    }

    /**
     * Tapping a day that holds every set bound clears the selection. With one bound set, the
     * tapped day becomes the other end, earlier day first. With none set, it becomes `from`.
     * Example: from = 10 March, tap 5 March gives fromComparison = -1, so changeDate(5 March, 10 March).
     */
    fun changeAnyDate(date: Long) {
        val oldDateFrom = filtersBase?.from
        val oldDateTo = filtersBase?.to
        val fromComparison = equalsDateLong(oldDateFrom, date)
        val toComparison = equalsDateLong(oldDateTo, date)
        // Clears when the tap matches every bound that is set, or, with to unset, equals from
        // exactly in milliseconds.
        if ((oldDateTo == null && oldDateFrom != null && fromComparison == 0) ||
            (oldDateTo != null && oldDateFrom != null && fromComparison == 0 && toComparison == 0) ||
            (oldDateTo != null && oldDateFrom == null && toComparison == 0) ||
            (oldDateTo == null && oldDateFrom == date)
        ) {
            clearData()
        } else if (oldDateTo == null && oldDateFrom != null && fromComparison == 1) {
            changeDate(oldDateFrom, date)
        } else if (oldDateTo == null && oldDateFrom != null && fromComparison == -1) {
            changeDate(date, oldDateFrom)
        } else if (oldDateFrom == null && oldDateTo != null && toComparison == 1) {
            changeDate(oldDateTo, date)
        } else if (oldDateFrom == null && oldDateTo != null && toComparison == -1) {
            changeDate(date, oldDateTo)
        } else if (oldDateFrom != null && oldDateTo != null) {
            // With both bounds set, a tap on either end collapses the range to the single day at
            // from, a tap before from becomes the new start, and any other tap becomes the new
            // end.
            val listDate = if (toComparison == 0 || fromComparison == 0) {
                listOf(oldDateFrom, oldDateFrom)
            } else {
                if (oldDateTo == date) {
                    listOf(oldDateFrom, oldDateFrom)
                } else if (fromComparison == -1) {
                    listOf(date, oldDateTo)
                } else if (toComparison == 1) {
                    listOf(oldDateFrom, date)
                } else {
                    listOf(oldDateFrom, date)
                }
            }
            changeDate(listDate.first(), listDate.last())
        } else {
            // Reached only when neither bound is set, so the tap becomes from and to stays null.
            changeDate(date)
        }
    }

    fun changeDate(period: Period?) {
        changeDate(period?.from, period?.to)
    }

    /**
     * A null argument keeps the current bound, so this can replace a bound but not clear one;
     * clearData does that.
     */
    fun changeDate(dateFrom: Long? = null, dateTo: Long? = null) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                oldPeriod = filtersBase
                filtersBase = Period(
                    0L,
                    filtersBase?.name ?: R.string.filters_root_period_select,
                    dateFrom ?: filtersBase?.from,
                    dateTo ?: filtersBase?.to,
                    true
                )
                _filters.value = filtersBase
            } catch (e: Exception) {
                changeState(Status.ERROR, false, e)
            }
        }
    }

    /**
     * Sets the selection to null rather than to an empty Period, and savePeriod takes null as the
     * signal to clear the stored period.
     */
    override fun clearData() {
        viewModelScope.launch(Dispatchers.Main) {
            filtersBase = null
            _filters.value = filtersBase
        }
    }

    /**
     * A one-day selection is stored with from and to equal, because a missing bound is copied from
     * the other before putPeriod. Status.CLOSE with true is reported only after the write
     * finishes; exceptions become Status.ERROR.
     */
    fun savePeriod(idCard: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (filtersBase == null) {
                    prefs.clearPeriod(idCard)
                } else {
                    if (filtersBase?.to == null && filtersBase?.from != null) {
                        filtersBase?.to = filtersBase?.from
                    }
                    if (filtersBase?.to != null && filtersBase?.from == null) {
                        filtersBase?.from = filtersBase?.to
                    }
                    prefs.putPeriod(filtersBase, idCard)
                }
                changeState(Status.CLOSE, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, false, e)
            }
        }
    }

    /**
     * Read-only views of the current selection for callers.
     */
    val from get() = filtersBase?.from

    val to get() = filtersBase?.to

    val period get() = filtersBase
}
