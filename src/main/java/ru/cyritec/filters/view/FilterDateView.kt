/*
 * Shows a date filter that opens and closes: a title, the chosen range, and a panel of period
 * rows. imgDown.tag stores the open state as a Boolean and txtTitle.tag stores the default text,
 * so the text setFields must run before changeMode or getDefault can work; init runs it.
 * initFields binds the rows from Periods.periods to one shared listener. That listener closes the
 * panel, writes the range for fixed periods and passes the period on to the callback.
 */
package ru.cyritec.filters.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import java.text.SimpleDateFormat

import ru.cyritec.base.util.DateUtil
import ru.cyritec.filters.R
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.data.Periods
import ru.cyritec.filters.databinding.ItemFiltersDateBinding

class FilterDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ItemFiltersDateBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        removeAllViews()
        addView(binding.root)

        val arr = context.obtainStyledAttributes(attrs, R.styleable.FilterDateView)
        var defaultText: String? = null
        // A resource id of 0 or less means no default text was given.
        arr.getResourceId(R.styleable.FilterDateView_defaultDateText, 0)
            .takeIf { it > 0 }
            ?.let { defaultText = context.resources.getString(it) }

        setFields(
            title = arr.getString(R.styleable.FilterDateView_textDateTitle),
            content = arr.getString(R.styleable.FilterDateView_textDateDescription),
            defaultText = defaultText
        )
        initListeners()
        arr.recycle()
    }

    private fun getDefault() = binding.txtTitle.tag?.toString()

    /**
     * A tap on the arrow, the title or the content toggles the panel; the same listener is also
     * returned.
     */
    private fun initListeners(): View.OnClickListener {
        val initClickListener = View.OnClickListener {
            changeMode()
        }

        binding.apply {
            imgDown.setOnClickListener(initClickListener)
            txtTitle.setOnClickListener(initClickListener)
            txtContent.setOnClickListener(initClickListener)

        }
        return initClickListener
    }

    private fun setFields(
        title: String? = null,
        content: String? = null,
        defaultText: String? = null
    ) {
        binding.apply {
            title?.let(txtTitle::setText)
            defaultText?.let(txtTitle::setTag)
            txtContent.text = if (content.isNullOrEmpty()) getDefault() else content
            // Sets the state to closed and shows the down arrow; the visibility of clSelect is not
            // changed here.
            imgDown.tag = false
            imgDown.setImageResource(R.drawable.bg_selector_down)
        }
    }

    fun changeMode() {
        binding.apply {
            // The cast relies on the tag holding a Boolean, which is true only after setFields has
            // run.
            val isSelect = !(imgDown.tag as Boolean)
            imgDown.tag = isSelect
            imgDown.setImageResource(
                if (isSelect) R.drawable.bg_selector_up else R.drawable.bg_selector_down
            )
            clSelect.visibility = if (isSelect) View.VISIBLE else View.GONE
        }
    }

    fun initFields(callback: (Period) -> Unit) {
        Periods.periods.apply {
            val listener = object : DateListener {
                override fun onSelect(period: Period) {
                    changeMode()
                    // Only fixed periods write their range here; for the mutable period the text
                    // stays as it is.
                    if (!period.isMutable) setFields(period)
                    callback(period)
                }
            }
            // Relies on the order from Periods.periods: index 0 is "now" and index 7 is the
            // selectable period.
            binding.dvNow.setModel(get(0), listener)
            binding.dvYesterday.setModel(get(1), listener)
            binding.dvLastSeven.setModel(get(2), listener)
            binding.dvLastThirty.setModel(get(3), listener)
            binding.dvNowMonth.setModel(get(4), listener)
            binding.dvNowQuarter.setModel(get(5), listener)
            binding.dvLastQuarter.setModel(get(6), listener)
            binding.dvSelect.setModel(get(7), listener)
        }
    }

    fun initTypeStatement() {
        // This call uses the Period overload and shows the first period's range, or the default
        // text.
        setFields(Periods.periods[0])
    }

    fun setFields(period: Period?) {
        // With both ends set, the text shows from and to in dd.MM.yyyy. With one end, that date
        // fills both places, so a period with only from shows that day as a one-day range. With
        // neither end, or an empty result, the default text from the title tag is shown.
        binding.txtContent.text = (if (period?.to != null && period.from != null) {
            context.getString(
                R.string.filters_date_to_period,
                SimpleDateFormat("dd.MM.yyyy", DateUtil.locale).format(period.from),
                SimpleDateFormat("dd.MM.yyyy", DateUtil.locale).format(period.to)
            )
        } else if (period?.to != null || period?.from != null) {
            SimpleDateFormat("dd.MM.yyyy", DateUtil.locale).format(
                period.to ?: period.from
            ).let { date ->
                context.getString(
                    R.string.filters_date_to_period,
                    date, date
                )
            }
        } else null)
            .let {
                if (it.isNullOrEmpty()) getDefault() else it
            }
    }

}
