/*
 * Collects a duration as days, hours and minutes in three fields of an inflated layout and returns
 * it in milliseconds. The constructor builds the layout, attaches the text watchers and prefills
 * the fields from time. While the user types, the watchers trim out-of-range entries and move
 * focus from days to hours to minutes. showDialog wraps the layout in an AlertDialog whose OK
 * button passes the value from getTime to onSelectListener.
 */
package ru.cyritec.mobile.kit.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import java.util.concurrent.TimeUnit
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.cursorToEnd
import ru.cyritec.uikit.R

class TimeDaysDialog(
    private val context: Context,
    private val time: Long = 0,
    private val maxDays: Int,
    private val onSelectListener: ((Long) -> Unit)? = null){

    var daysInput: EditText
    var hoursInput: EditText
    var minInput: EditText
    var customLayout: View

    init{
        customLayout = LayoutInflater.from(context).inflate(R.layout.dialog_selected_days, null)

        daysInput = customLayout.findViewById(R.id.daysInput)
        hoursInput = customLayout.findViewById(R.id.hoursInput)
        minInput = customLayout.findViewById(R.id.minInput)

        daysInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                daysInputChanged(daysInput, s)
            }
        })

        hoursInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                hoursChanged(hoursInput, s)
            }
        })

        minInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                minChanged(minInput, s)
            }
        })
        // The watchers are attached before prefilling, so values written by setTime go through the
        // same trimming and focus moves as typed input; a time of 0 leaves all fields empty.
        if (time != 0L) {
            setTime(time)
        }
    }

    /**
     * Splits the value by subtracting whole days, then whole hours. For example, 90061000 ms gives
     * 1 day, toHours(3661000) = 1 hour and toMinutes(61000) = 1 minute, and the leftover second is
     * dropped.
     */
    private fun setTime(time: Long) {
        val days = TimeUnit.MILLISECONDS.toDays(time)
        val hours =
            TimeUnit.MILLISECONDS.toHours(time - 86400000L * days)
        val minutes =
            TimeUnit.MILLISECONDS.toMinutes(time - 3600000L * hours - 86400000L * days)

        daysInput.setText(days.toString())
        hoursInput.setText(hours.toString())
        minInput.setText(minutes.toString())
    }

    /**
     * A whole value of 4 to 9 clears the field, a value equal to maxDays sets hours and minutes to
     * 0, and any other single character moves focus to hours. This check runs first.
     */
    private fun daysInputChanged(text: EditText, s: Editable?) {
        val range = 4..9
        if ((s.toString().toIntOrNull() ?: 0) in range) text.setText("")
        else if (s.toString().toIntOrNull() == maxDays) {
            hoursInput.setText("0")
            minInput.setText("0")
        } else if (s?.length == 1) hoursInput.requestFocus()
    }


    /**
     * When the days field holds maxDays, any nonzero hour is cleared. Otherwise, 0 moves on to
     * minutes, 24 to 99 keeps only the first digit (25 becomes 2), a leading zero is dropped (07
     * becomes 7), and another two-digit value such as 23 moves on to minutes. Each setText fires
     * this watcher again with the shorter text.
     */
    private fun hoursChanged(text: EditText, s: Editable?) {
        if (s.isNullOrEmpty()) return
        val value = s.toString().toIntOrNull() ?: 0
        val days = daysInput.text.toString().toIntOrNull() ?: 0
        if (days == maxDays && value != 0) text.setText("")
        else if (value == 0) minInput.requestFocus()
        else if (value in 24..99) text.setText(s[0].toString())
        else if (s.toString().length == 2 && s[0].toString() == "0") text.setText(
            s[1].toString()
        )
        else if (s.toString().length == 2) minInput.requestFocus()
        text.cursorToEnd()
    }

    /**
     * When days equals maxDays, any nonzero minute is cleared. Otherwise, "00" becomes "0", "05"
     * becomes "5", and 60 to 99 keeps the first digit, so 75 becomes 7.
     */
    private fun minChanged(text: EditText, s: Editable?) {
        if (s.isNullOrEmpty()) return
        val value = s.toString().toIntOrNull() ?: 0
        val min = minInput.text.toString().toIntOrNull() ?: 0
        val days = daysInput.text.toString().toIntOrNull() ?: 0
        if (days == maxDays && min != 0) text.setText("")
        else if (s.toString() == "00") text.setText("0")
        else if (s.toString().length == 2 && s[0].toString() == "0") text.setText(
            s[1].toString()
        )
        else if (value in 60..99) text.setText(s[0].toString())
        text.cursorToEnd()
    }

    /**
     * Empty fields count as 0. For example, days 2, hours 3 and minutes 15 give 172800000 +
     * 10800000 + 900000 = 184500000 ms.
     */
    private fun getTime(): Long {
        val days = daysInput.text.toString().toIntOrNull()?.let { it * 86400000L } ?: 0L
        val hours = hoursInput.text.toString().toIntOrNull()?.let { it * 3600000L } ?: 0L
        val min = minInput.text.toString().toIntOrNull()?.let { it * 60000L } ?: 0L
        return days + hours + min
    }

    /**
     * Cancel only dismisses, and onSelectListener runs only on OK; once the dialog is shown, the
     * keyboard opens on the days field.
     */
    fun showDialog() {
        val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.GrayTheme_AlertDialog))
        builder.setView(customLayout)
        builder.setNegativeButton(R.string.cancel) { _, _ -> }
        builder.setPositiveButton(R.string.dialog_action_ok) { di: DialogInterface?, w: Int ->
            onSelectListener?.invoke(getTime())
        }

        val dialog = builder.create()
        dialog.setOnShowListener { KeyboardUtils.showKeyboard(customLayout.findViewById(R.id.daysInput)) }

        dialog.show()
    }
}
