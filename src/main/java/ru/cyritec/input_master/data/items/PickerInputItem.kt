/*
 * Date field for the master screen that opens a date dialog in place of typing. The input is
 * clickable but not focusable, and tapping it or its image calls the dialog with the current value
 * and the maxTime and minTime limits. A picked value is stored and shown in the input. With
 * autoShowDialog set, the dialog also opens as soon as initInMaster runs.
 */
package ru.cyritec.input_master.data.items

import android.view.View
import androidx.fragment.app.Fragment
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.databinding.ItemInputMasterBinding
import ru.cyritec.mobile.kit.utils.KeyboardUtils

class PickerInputItem(
    id: String,
    /**
     * Диалог откроется, сразу при инициализации
     */
    private val autoShowDialog: Boolean = false
) : CommonInputItem(id) {

    var minTime: Long? = null
    var maxTime: Long? = null

    /**
     * The clear button shows only when this is true and the input holds text.
     */
    var showClearButton: Boolean = false

    override fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment) {
        description = ""
        binding.itemInputMaster.input.setText(getInputItemValue())
        binding.itemInputMaster.root.postDelayed(
            {
                KeyboardUtils.hideKeyboard(binding.itemInputMaster.root)
            },
            300L
        )

        binding.itemInputMaster.input.isEnabled = true
        binding.itemInputMaster.input.isClickable = true
        // Not focusable, so a tap reaches the click listener and does not start text entry. The
        // delayed hide above closes any keyboard already open.
        binding.itemInputMaster.input.isFocusable = false
        binding.itemInputMaster.input.setOnClickListener { initDatePicker(binding.itemInputMaster) }

        if (autoShowDialog) {
            initDatePicker(binding.itemInputMaster)
        }

        updateIcon(binding.itemInputMaster)
    }

    private fun initDatePicker(binding: ItemInputMasterBinding) {
        openDateDialog(binding)
    }

    private fun openDateDialog(binding: ItemInputMasterBinding) {
        // maxTime is passed before minTime, in the order the dialog call takes them.
        DateDialog.openDateDialog(
            binding.root.context,
            this.getInputItemValue(),
            "",
            maxTime,
            minTime
        ) {
            this.setInputItemValue(it)
            binding.input.setText(it)
        }
    }

    override fun updateClearButton(inputBinding: ItemInputMasterBinding) {
        inputBinding.clear.visibility = if (this.showClearButton && inputBinding.input.text?.isNotEmpty() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun invokeImageClick(inputBinding: ItemInputMasterBinding) {
        openDateDialog(inputBinding)
    }

    /**
     * Closing is never blocked by this item.
     */
    override fun canClose(): Boolean = true
}
