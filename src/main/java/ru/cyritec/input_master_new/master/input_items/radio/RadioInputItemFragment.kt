/*
 * Edits a RadioInputItem inside the master. BaseInputFragment inflates the binding through
 * bindingInflater and passes it to bindView. bindView copies the item's title, option labels and
 * current selection into the views. When the user checks a button, the new index is written back
 * to the item, changeData is called, and then the item's onChangeCallback receives the item.
 */
package ru.cyritec.input_master_new.master.input_items.radio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.ViewInputItemRadioBinding
import ru.cyritec.input_master_new.master.input_items.base.BaseInputFragment

class RadioInputItemFragment(
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewInputItemRadioBinding =
        ViewInputItemRadioBinding::inflate
) : BaseInputFragment<RadioInputItem, ViewInputItemRadioBinding>() {
    override val layoutId: Int = R.layout.view_input_item_radio

    override fun bindView(binding: ViewInputItemRadioBinding) = with(binding) {
        title.text = item.title

        item.firstVariant?.let {
            rbFirst.setText(it)
        }
        rbFirst.isVisible = item.firstVariant != null
        item.secondVariant?.let {
            rbSecond.setText(it)
        }
        rbSecond.isVisible = item.secondVariant != null

        // The initial check happens before the listener below is registered, so restoring the
        // saved selection does not write back or fire callbacks.
        when (item.selectVariant) {
            RadioInputItem.SELECTED_FIRST -> {
                rgMain.check(R.id.rbFirst)
            }
            RadioInputItem.SELECTED_SECOND -> {
                rgMain.check(R.id.rbSecond)
            }
        }

        rgMain.setOnCheckedChangeListener { _, checkedId ->
            item.selectVariant = if (checkedId == R.id.rbFirst)
                RadioInputItem.SELECTED_FIRST
            else
                RadioInputItem.SELECTED_SECOND
            // The selection is stored on the item first, so changeData and onChangeCallback both
            // see the new index.
            changeData()
            item.onChangeCallback?.invoke(item)
        }
    }
}
