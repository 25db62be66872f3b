/*
 * Opens a date picker set to a dd.MM.yyyy string, applies optional bounds and button colours, and
 * returns the chosen date as a dd.MM.yyyy string. openDateDialog parses the value with parseDate
 * and splits it into day, month and year. It then builds the dialog, and on selection it formats
 * the picked calendar date with getDateFormat before calling onSelect. If the context is null,
 * nothing is shown and onSelect is never called.
 */
package ru.cyritec.input_master.data.items

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.text.format.DateFormat
import android.widget.Button
import androidx.core.content.ContextCompat
import ru.cyritec.base.util.DateUtil
import ru.cyritec.mobile.kit.ui.dialog.DateChooseDialog
import ru.cyritec.uikit.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateDialog {

    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", DateUtil.locale)

    private fun getDateFormat(date: Long): String {
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", DateUtil.locale)
        return dateFormat.format(date)
    }

    /**
     * An empty or unparsable string yields the current date, so the picker still opens on a valid
     * day; the parse exception is swallowed.
     */
    private fun parseDate(value: String): Date {
        var date = Date()
        if (value.isNotEmpty()) {
            try {
                date = dateFormat.parse(value)
            } catch (e: Exception) {
            }
        }
        return date
    }

    fun openDateDialog(
        context: Context?,
        value: String,
        title: String,
        maxTime: Long?,
        minTime: Long?,
        onSelect: (String) -> Unit,
    ) {
        val date = parseDate(value)
        val day = DateFormat.format("dd", date).toString().toInt()
        // Month is read here as 1-12, while the picker expects 0-11, hence the month - 1 passed
        // below: a value with month 03 opens on month index 2.
        val month = DateFormat.format("MM", date).toString().toInt()
        val year = DateFormat.format("yyyy", date).toString().toInt()

        var formatDate: String?
        context?.let {
            val datePickerDialog = DateChooseDialog(
                it,
                R.style.DatePickerDialogRed,
                title,
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    val cal = Calendar.getInstance()
                    // The listener's month is already 0-based like Calendar.set, so it is passed
                    // unchanged; the time of day stays at the current time.
                    cal.set(
                        year,
                        month,
                        dayOfMonth
                    )
                    formatDate = getDateFormat(cal.timeInMillis)
                    formatDate?.let { s -> onSelect(s) }
                },
                year,
                month - 1,
                day
            )
            // Bounds are epoch milliseconds and are applied only when given.
            maxTime?.let { time ->
                datePickerDialog.datePicker.maxDate = time
            }
            minTime?.let { time ->
                datePickerDialog.datePicker.minDate = time
            }
            datePickerDialog.setOnShowListener(object : DialogInterface.OnShowListener {
                private fun prepareButton(button: Button) {
                    button.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.mainRed
                        )
                    )
                    button.setBackgroundResource(android.R.color.transparent)
                }

                override fun onShow(dialogInterface: DialogInterface) {
                    prepareButton(datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE))
                    prepareButton(datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE))
                }
            })
            datePickerDialog.show()
        }
    }
}
