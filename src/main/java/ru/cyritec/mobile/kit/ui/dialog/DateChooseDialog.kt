/*
 * Date picker dialog that defaults to today's date and a themed style. Its title is given either
 * as a string resource id or as text.
 */
package ru.cyritec.mobile.kit.ui.dialog

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar
import ru.cyritec.uikit.R

class DateChooseDialog(
    context: Context,
    themeResId: Int = R.style.DatePickerDialog,
    title: Any,
    callBack: DatePickerDialog.OnDateSetListener? = null,
    year: Int = Calendar.getInstance().get(Calendar.YEAR),
    monthOfYear: Int = Calendar.getInstance().get(Calendar.MONTH),
    dayOfMonth: Int = Calendar.getInstance().get(Calendar.DATE),
) : DatePickerDialog(
    context,
    themeResId,
    callBack,
    year,
    monthOfYear,
    dayOfMonth
) {

    /**
     * A title that is neither Int nor String sets no title.
     */
    init {
        if (title is Int) {
            setTitle(title)
        }

        if (title is String) {
            setTitle(title)
        }
    }

}
