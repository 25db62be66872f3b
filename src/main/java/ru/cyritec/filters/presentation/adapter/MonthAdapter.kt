/*
 * Shows a list of months as calendar grids and highlights a selected date period on them.
 * ListAdapter diffs the Month items through the companion callback. onCreateViewHolder inflates
 * one month layout, and onBindViewHolder hands each Month and the adapter's current period to the
 * holder's bind. bind walks every day cell in the nested week rows and styles each one by where
 * its day falls relative to the period's from and to: circle image, background band, text color
 * and bold for today. It also sets a Boolean tag on the cell and attaches a tap handler that
 * reports the chosen day through MonthListener.
 */
package ru.cyritec.filters.presentation.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import ru.cyritec.filters.R
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.databinding.ItemFilterMonthBinding
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

/**
 * The period is read on every bind, so a new one only appears on screen after setPeriod forces a
 * rebind.
 */
class MonthAdapter(private var period: Period?, private val listener: MonthListener) :
    ListAdapter<Month, MonthAdapter.MonthViewHolder>(DiffUserCallback) {

    /** Position of the current month, null when the list does not hold it. */
    val positionNow: Int?
        get() {
            // Only year and month are compared, so any day of the current month matches, and a
            // missing month gives null instead of a negative index.
            val now = Calendar.getInstance()
            return currentList.indexOfFirst {
                val cal = it.getCalendar()
                cal[Calendar.YEAR] == now[Calendar.YEAR] && cal[Calendar.MONTH] == now[Calendar.MONTH]
            }.takeIf { it >= 0 }
        }

    /**
     * Two items count as the same entry only when Month's equals says so, and their contents are
     * then compared by value alone.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<Month>() {

        override fun areItemsTheSame(oldItem: Month, newItem: Month): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Month, newItem: Month): Boolean {
            return oldItem.value == newItem.value
        }

    }

    /**
     * The holder keeps the listener so that each day cell it binds can report taps.
     */
    class MonthViewHolder(
        private val binding: ItemFilterMonthBinding,
        private val listener: MonthListener
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This lives in the companion object, so every holder shares one value, and the last
         * holder that draws the period's end day overwrites it.
         */
        companion object {
            // Позиция месяца, в котором заканчивается выбранный период
            var lastPickedPosition: Int? = null
        }

        /**
         * Positions are numbered from 1 across all rows: if each row held seven cells, the first
         * cell of the second row would be position 8.
         */
        fun bind(month: Month, period: Period?) = binding.run {
            txtTitle.text = month.getFormatMonth()

            // Сквозная нумерация дней по всем неделям месяца
            var position = 0
            // The as casts throw if a row is not a LinearLayout or a cell is not a RelativeLayout.
            llWeeks.children.forEach {
                (it as LinearLayout).children.forEach { view ->
                    position++
                    initData(
                        view as RelativeLayout,
                        month,
                        position,
                        period,
                        listener
                    )
                }
            }
        }

        private fun initData(
            layout: RelativeLayout?,
            month: Month,
            position: Int,
            period: Period?,
            listener: MonthListener
        ) {
            // Child 0 is taken as the circle and child 1 as the date text, and as? gives null for
            // either one if the cell's layout differs.
            val dateView = layout?.getChildAt(1) as? TextView
            val circleView = layout?.getChildAt(0) as? ImageView
            val cursorActive = month.isEnable(position)
            val day = month.getNumber(position)
            dateView?.text = day
            // The lambda captures cursorActive and day at bind time, but it reads layout.tag only
            // when tapped, so it sees the tag set by the styling below.
            layout?.setDebouncedClickListener {
                if (cursorActive) {
                    val calDate = Calendar.getInstance()
                    if (day.isNotEmpty()) {
                        calDate.timeInMillis = month.value
                        calDate.set(Calendar.DATE, day.toInt())
                        // When the cell is drawn as part of the period and both ends are set, the
                        // date is moved by the number of days that period.isThisDay returns before
                        // it is reported.
                        if (layout.tag as Boolean && period?.from != null && period.to != null) {
                            calDate.add(
                                Calendar.DAY_OF_YEAR,
                                period.isThisDay(calDate.timeInMillis)
                            )
                        }
                        listener.onClick(calDate.timeInMillis)
                    }
                }
            }

            // Blank filler cells and disabled cells skip period styling and fall through to the
            // plain else branch.
            val dayActive = cursorActive && day.isNotEmpty()
            // set font style
            dateView?.setTypeface(Typeface.create(dateView.typeface, Typeface.NORMAL))

            // Period styling runs only when at least one end of the period is set.
            if (dayActive && period != null && (period.from != null || period.to != null)) {
                val calendarDay = month.getCalendarDay(position)
                val calendar = month.getCalendar(position)

                dateView?.setTextColor(
                    ContextCompat.getColor(
                        layout!!.context,
                        R.color.bg_text_date_select_color
                    )
                )

                // A lone circle is drawn when only from is set and matches this day, when only to
                // is set and matches it, or when both ends fall on this same day.
                if ((period.from != null && period.to == null && period.getCalendarDay() == calendarDay) ||
                    (period.to != null && period.from == null && period.getCalendarDay(false) == calendarDay) ||
                    (period.from != null && period.to != null && period.getCalendarDay() == calendarDay && period.getCalendarDay(
                        false
                    ) == calendarDay)
                ) {
                    circleView?.setImageResource(R.drawable.bg_date_circle)
                    layout?.setTag(true)
                    layout?.setBackgroundResource(R.drawable.bg_cursor_trans)
                } else if (period.from != null && period.to != null && period.getCalendarDay() == calendarDay) {
                    // start period draw
                    layout?.setBackgroundResource(R.drawable.bg_date_left)
                    // This is the start of a period spanning several days, because the case where
                    // both ends fall on the same day was matched above.
                    circleView?.setImageResource(R.drawable.bg_date_left_circle)
                    layout?.setTag(true)
                } else if (period.from != null && period.to != null && period.getCalendarDay(
                        false
                    ) == calendarDay
                ) {
                    // end period draw
                    layout?.setBackgroundResource(R.drawable.bg_date_right)
                    circleView?.setImageResource(R.drawable.bg_date_right_circle)
                    layout?.tag = true
                    // The position of the month that holds the period's end is stored here.
                    lastPickedPosition = layoutPosition
                } else if (period.from != null && period.to != null &&
                    (period.from ?: 0L) <= calendar.timeInMillis && calendar.timeInMillis <= (period.to ?: 0L)
                ) {
                    // inside period draw
                    layout?.setBackgroundResource(R.drawable.bg_date_full)
                    circleView?.setImageResource(R.drawable.bg_cursor_trans)
                    // This is a day strictly between the ends, for example day 7 when the period
                    // runs from day 3 to day 10, since both end days matched the earlier branches.
                    layout?.tag = true
                    dateView?.setTextColor(
                        ContextCompat.getColor(
                            layout!!.context,
                            R.color.bg_text_date_color
                        )
                    )
                } else {
                    layout?.setBackgroundResource(R.drawable.bg_cursor_trans)
                    circleView?.setImageResource(R.drawable.bg_cursor_trans)
                    dateView?.setTextColor(
                        ContextCompat.getColor(
                            layout!!.context,
                            when {
                                // Today is shown red, other enabled days use the normal color, and
                                // disabled days are greyed.
                                cursorActive && month.isToday(position) -> R.color.bg_text_date_red_color
                                cursorActive -> R.color.bg_text_date_color
                                else -> R.color.bg_text_date_disable_color
                            }
                        )
                    )
                    dateView?.setTypeface(
                        dateView.typeface,
                        if (month.isToday(position)) Typeface.BOLD else Typeface.NORMAL
                    )
                    // A false tag makes a tap on this cell report its date without any shift.
                    layout?.tag = false
                }
            } else {
                // This is the styling for when no period is set or the cell is inactive, and it
                // matches the outside-period branch above.
                layout?.setBackgroundResource(R.drawable.bg_cursor_trans)
                circleView?.setImageResource(R.drawable.bg_cursor_trans)
                dateView?.setTextColor(
                    ContextCompat.getColor(
                        layout!!.context, when {
                            cursorActive && month.isToday(position) -> R.color.bg_text_date_red_color
                            cursorActive -> R.color.bg_text_date_color
                            else -> R.color.bg_text_date_disable_color
                        }
                    )
                )
                dateView?.setTypeface(
                    dateView.typeface,

                    if (month.isToday(position)) Typeface.BOLD else Typeface.NORMAL
                )
                layout?.tag = false
            }
        }
    }

    fun setPeriod(period: Period?) {
        this.period = period
        // A full rebind is needed because the period changes how every cell looks while the Month
        // items stay equal, so diffing would find no change.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, period)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        return MonthViewHolder(
            ItemFilterMonthBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )
    }
    /**
     * This uses the same year and month match as positionNow but returns -1 when no month matches.
     */
    fun getPositionNow(): Int {
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        val currentMonth = Calendar.getInstance()[Calendar.MONTH]
        currentList.forEachIndexed { index, month ->
            if (month.getCalendar()
                    .get(Calendar.YEAR) == currentYear && month.getCalendar()
                    .get(Calendar.MONTH) == currentMonth
            ) {
                return index
            }
        }
        return -1
    }
}
