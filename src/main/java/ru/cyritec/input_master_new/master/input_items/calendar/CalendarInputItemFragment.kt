/*
 * Shows a calendar input item as a title, a text input and a description, and lets the user pick
 * its date from a styled date picker dialog. The picker opens on bind and on every tap of the
 * input. A chosen date is formatted as dd.MM.yyyy, shown in the input, stored in item.value, and
 * reported through changeData. Minimum and maximum bounds from the item limit the picker.
 */
package ru.cyritec.input_master_new.master.input_items.calendar

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat

import java.text.SimpleDateFormat
import java.util.Calendar

import ru.cyritec.base.util.DateUtil
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.ViewInputItemCalendarBinding
import ru.cyritec.input_master_new.master.input_items.base.BaseInputFragment
import ru.cyritec.mobile.kit.ui.dialog.DateChooseDialog

class CalendarInputItemFragment(
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewInputItemCalendarBinding
    = ViewInputItemCalendarBinding::inflate
) : BaseInputFragment<CalendarInputItem, ViewInputItemCalendarBinding>() {

    override val layoutId: Int
        get() = R.layout.view_input_item_calendar

    override fun bindView(binding: ViewInputItemCalendarBinding) {
        fun openDate(date: String) {
            // The callback updates the text and item.value before changeData, so anything
            // changeData triggers sees the new date.
            openDateDialog(binding.root.context, date, item.maxTime, item.minTime) { newDate ->
                binding.input.setText(newDate)
                item.value = newDate
                changeData()
            }
        }
        // The picker opens right away when the input is bound.
        openDate(item.value)
        binding.title.setText(item.title)
        binding.input.setText(item.value)
        binding.description.setText(item.description)

        binding.input.setOnClickListener {
            // Reads item.value at tap time, so the picker starts from the last chosen date.
            openDate(item.value)
        }
    }

    /**
     * Matches the pattern in CalendarInputItem.dateFormat, so the result parses back there.
     */
    private fun getDateFormat(date: Long): String = SimpleDateFormat("dd.MM.yyyy", DateUtil.locale).format(date)

    private fun openDateDialog(
        context: Context?,
        value: String,
        maxTime: Long?,
        minTime: Long?,
        onSelect: (String) -> Unit
    ) {
        val date = item.parseDate(value)

        // The date parts are formatted as text and parsed to ints. MM gives a month from 1 to 12.
        val dayOfMonth = Integer.parseInt(DateFormat.format("dd", date).toString())
        val monthOfYear = Integer.parseInt(DateFormat.format("MM", date).toString())
        val year = Integer.parseInt(DateFormat.format("yyyy", date).toString())

        // The date is parsed before this check, so a null context only skips the dialog.
        if (context == null) {
            return
        }
        // The listener's month is 0-based like Calendar.MONTH, so it needs no adjustment. The time
        // of day taken from getInstance is dropped by the day-only format.
        val onDateSet = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, monthOfYear)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            getDateFormat(calendar.timeInMillis)?.let { dateResult ->
                onSelect(dateResult)
            }
        }

        val dialog = DateChooseDialog(
            context,
            ru.cyritec.uikit.R.style.DatePickerDialogRed,
            "",
            onDateSet,
            year,
            monthOfYear - 1,
            dayOfMonth
        ).apply {
            // Each bound is applied only when set, in epoch milliseconds.
            maxTime?.let { this.datePicker.maxDate = it }
            minTime?.let { this.datePicker.minDate = it }
        }


        // getButton is called once the dialog is shown and its buttons exist. Both buttons get the
        // kit's red text on a transparent background.
        dialog.setOnShowListener {
            val prepareButton = { button: Button ->
                button.setTextColor(ContextCompat.getColor(context, ru.cyritec.uikit.R.color.mainRed))
                button.setBackgroundResource(android.R.color.transparent)
            }
            prepareButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
            prepareButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE))
        }
        dialog.show()
    }
}
