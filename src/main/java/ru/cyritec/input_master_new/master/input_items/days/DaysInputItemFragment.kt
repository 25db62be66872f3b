/*
 * Shows a duration input item as a read-only field whose value comes from a TimeDaysDialog.
 * bindView fills in the title, description and formatted text, opens the dialog at once, and wires
 * taps on the field and on the clear icon. Each selection in the dialog stores the chosen
 * milliseconds in item.value as a string and calls changeData. Clearing empties both the field and
 * the value.
 */
package ru.cyritec.input_master_new.master.input_items.days

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.concurrent.TimeUnit

import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.ViewInputItemCommonBinding
import ru.cyritec.input_master_new.master.input_items.base.BaseInputFragment
import ru.cyritec.mobile.kit.ui.dialog.TimeDaysDialog
import ru.cyritec.mobile.kit.utils.onText

class DaysInputItemFragment(override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewInputItemCommonBinding = { inf, group, attach ->
    ViewInputItemCommonBinding.inflate(inf, group, attach)
}) : BaseInputFragment<DaysInputItem, ViewInputItemCommonBinding>() {
    override val layoutId: Int = R.layout.view_input_item_common

    // Does nothing when context is null. time seeds the dialog, and onSelect receives the picked
    // milliseconds.
    private fun openDayDialog(context: Context?, time: Long = 0, onSelect: (Long) -> Unit) {
        context?.let {
            TimeDaysDialog(it, time, 3) { days -> onSelect(days) }.showDialog()
        }
    }
    // Uses the same day, hour and minute split as DaysInputItem. For example, 3660000 ms gives "0
    // дн. 1 ч. 1 мин.".
    private fun transformTime(context: Context, time:Long): String{
       return TimeUnit.MILLISECONDS.toDays(time).toString() + " дн. " +  TimeUnit.MILLISECONDS.toHours(time - TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(time))).toString() + " ч. " +TimeUnit.MILLISECONDS.toMinutes(time - TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(time - TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(time)))) - TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(time))).toString()+ " мин."
    }
    override fun bindView(binding: ViewInputItemCommonBinding) {
        // The dialog is shown right away when the view is bound
        openDayDialog(binding.root.context, item.value.toLongOrNull() ?: 0) {
            binding.input.setText(transformTime(binding.root.context,it))
            item.value = it.toString()
            changeData()
        }

        binding.title.text = item.title
        binding.input.isEnabled = true
        binding.description.text = item.description
        binding.itemValueImageView.visibility = View.GONE
        binding.input.isClickable = true
        // The field is not focusable, so it opens no keyboard and taps reach the click listener
        // that opens the dialog.
        binding.input.isFocusable = false
        // An empty, non-numeric or zero value shows as an empty field, matching getInputItemValue.
        binding.input.setText(if ((item.value.toLongOrNull() ?: 0L) != 0L)transformTime(binding.root.context, item.value.toLongOrNull()?:0) else "")
        // The clear icon shows only when clearButton is set and the field has text. A null text
        // counts as empty.
        binding.ivClear.visibility = if (!item.clearButton || binding.input.text?.isEmpty() != false) View.GONE else View.VISIBLE
        binding.input.onText { text ->
            if (item.clearButton) {
                binding.ivClear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            }
        }
        binding.input.setOnClickListener {
            onInputClick(binding)
        }
        binding.ivClear.setOnClickListener {
            onClearClick(binding)
        }
    }
    private fun onClearClick(binding: ViewInputItemCommonBinding) {
        // The empty value renders as an empty field when the view is next bound.
        item.value = ""
        binding.input.setText("")
        changeData()
    }
    private fun onInputClick(binding: ViewInputItemCommonBinding){
        openDayDialog(binding.root.context, item.value.toLongOrNull() ?: 0) {
            binding.input.setText(transformTime(binding.root.context,it))
            // This is checked after setText, and the formatted text is never empty, so with
            // clearButton set the icon shows after every selection.
            binding.ivClear.visibility = if (!item.clearButton || binding.input.text.toString().isEmpty()) View.GONE else View.VISIBLE
            item.value = it.toString()
            changeData()
        }
    }

}
