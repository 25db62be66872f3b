/*
 * Multiline text input with sentence capitalization whose image button opens a date dialog limited
 * by minTime and maxTime. A picked date is stored as the value and shown in the input with the
 * cursor at its end. canClose returns true, so this item never blocks closing.
 */
package ru.cyritec.input_master.data.items

import android.text.InputType
import ru.cyritec.input_master.databinding.ItemInputMasterBinding
import ru.cyritec.mobile.kit.utils.cursorToEnd

class PickerEditableInputItem(id: String)
    : MultilineCommonInputItem(
    id,
    true,
    InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
) {

    var minTime: Long? = null
    var maxTime: Long? = null

    private fun openDateDialog(binding: ItemInputMasterBinding) {
        DateDialog.openDateDialog(
            binding.root.context,
            this.getInputItemValue(),
            "",
            maxTime,
            minTime
        ) {
            this.setInputItemValue(it)
            binding.input.setText(it)
            binding.input.cursorToEnd()
        }
    }

    override fun invokeImageClick(inputBinding: ItemInputMasterBinding) {
        openDateDialog(inputBinding)
    }

    override fun canClose(): Boolean = true

}
