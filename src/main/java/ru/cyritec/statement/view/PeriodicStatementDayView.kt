/*
 * Shows a collapsible period picker. A header shows the selected period's name and toggles a list
 * with one row per period. setPeriods builds the rows, a row tap stores the choice, notifies
 * listener and closes the list, and setSelectedPeriod changes the choice silently.
 */
package ru.cyritec.statement.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.data_statement.entities.Period
import ru.cyritec.statement.R
import ru.cyritec.statement.databinding.ViewPeriodicStatementDayBinding
import ru.cyritec.statement.databinding.ViewPeriodicStatementDayItemBinding

class PeriodicStatementDayView @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    private var periods = emptyList<Period>()
    private var isOpened = false

    private val binding = ViewPeriodicStatementDayBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    ).also {
        removeAllViews()
        addView(it.root)
    }
    private val viewBinding by viewBinding(ViewPeriodicStatementDayBinding::bind)

    private var selectedPeriod: Period? = null

    fun getSelectedPeriod(): Period? = selectedPeriod

    // Updates the header text but does not call listener, unlike a row tap.
    fun setSelectedPeriod(selectedPeriod: Period) {
        this.selectedPeriod = selectedPeriod
        setSelected(selectedPeriod)
    }

    private fun initListeners() {
        viewBinding.clMain.setOnClickListener {
            changeMode()
        }
    }

    // Ids not in periods are ignored. Rows are only visible while the list is open, so the closing
    // changeMode call collapses the list after a pick.
    private fun onClicked(id: Int) {
        val period = periods.firstOrNull { it.id == id } ?: return
        selectedPeriod = period
        setSelected(period)
        listener?.onChanged(period)
        changeMode()
    }

    private fun setSelected(period: Period) {
        viewBinding.txtContent.setText(period.name)
    }

    private fun setupView() {
        initListeners()
    }

    // Each call flips the state, so the list opens and closes on alternate calls.
    fun changeMode() {
        isOpened = !isOpened
        viewBinding.imgDown.setImageResource(if (isOpened) R.drawable.bg_selector_up else R.drawable.bg_selector_down)
        viewBinding.clSelect.visibility = if (isOpened) View.VISIBLE else View.GONE
    }

    // The header click handler is attached only here, so it is wired only when the view is
    // inflated from XML.
    override fun onFinishInflate() {
        super.onFinishInflate()
        setupView()
    }

    fun setPeriods(periods: List<Period>) {
        this.periods = periods
        // An earlier selection is kept even if the new list lacks it. Otherwise the first period
        // is chosen: with ids [3, 7] and nothing selected, 3 is picked, and an empty list leaves
        // the selection null.
        if (selectedPeriod == null) {
            selectedPeriod = periods.firstOrNull()
        }

        viewBinding.clSelect.removeAllViews()
        periods.forEach { period ->
            val rootItem = ViewPeriodicStatementDayItemBinding.inflate(
                LayoutInflater.from(context),
                viewBinding.clSelect,
                false
            ).apply {
                title.text = period.name
                // The item's tag carries the period id for the click handler
                root.tag = period.id
                root.setOnClickListener { onClicked(it.tag as Int) }
            }

            viewBinding.clSelect.addView(rootItem.root)
        }

        selectedPeriod?.also {
            setSelected(it)
        }
    }

    var listener: PeriodListener? = null

    interface PeriodListener {
        fun onChanged(period: Period)
    }
}
