/*
 * A multiline input item that reformats its text with FormatUtil's declarant formatting after the
 * base class has redrawn it in the master screen.
 */
package ru.cyritec.input_master.data.items

import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.input_master.ui.MasterFragment
import ru.cyritec.mobile.kit.utils.cursorToEnd
import ru.cyritec.payment_models.presentation.util.FormatUtil

class DeclarantInputItem(
    id: String,
    showSizeLabel: Boolean = true,
) : MultilineCommonInputItem(id, showSizeLabel) {

    override fun updateInMaster(
        binding: BaseMasterFragmentBinding,
        fragment: MasterFragment,
        activity: MasterActivity<*>,
        isModify: Boolean,
        parentCallback: IInputItemCallback?,
    ) {
        super.updateInMaster(binding, fragment, activity, isModify, parentCallback)

        binding.itemInputMaster.input.getText()?.toString()?.let {
            val inputText = with(FormatUtil) { it.formatDeclarantText() }
            // The text is replaced only when formatting changes it, so unchanged text keeps its
            // cursor position; after a replacement the cursor moves to the end.
            if (it != inputText) {
                binding.itemInputMaster.input.setText(inputText)
                binding.itemInputMaster.input.cursorToEnd()
            }
        }
    }

}
