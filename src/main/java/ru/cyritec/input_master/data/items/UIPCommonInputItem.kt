/*
 * Single-line input that, when showSizeLabel is set, refreshes a letters-count label after each
 * update. IME options passed to it are stored rather than applied to the view.
 */
package ru.cyritec.input_master.data.items

import androidx.core.view.isVisible

import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.databinding.ItemInputMasterBinding
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.input_master.ui.MasterFragment
import ru.cyritec.payment_models.presentation.util.FormatUtil

class UIPCommonInputItem(
    id: String,
    private val showSizeLabel: Boolean = false,
) : CommonInputItem(id, 1) {

    private var imeOptions: Int = 0

    /**
     * Overrides the base without calling it and leaves inputBinding untouched.
     */
    override fun setImeOptions(imeOptions: Int, inputBinding: ItemInputMasterBinding) {
        this.imeOptions = imeOptions
    }

    override fun updateInMaster(
        binding: BaseMasterFragmentBinding,
        fragment: MasterFragment,
        activity: MasterActivity<*>,
        fromActivity: Boolean,
        callback: IInputItemCallback?
    ) {
        super.updateInMaster(binding, fragment, activity, fromActivity, callback)
        if (showSizeLabel) {
            val maxLength = this.maxLength
            // The label is shown only for a positive maxLength; otherwise secondTitle is left as
            // it was.
            if (maxLength > 0) {
                binding.itemInputMaster.secondTitle.isVisible = true
                // Counts the current input value against maxLength, e.g. 5 characters with
                // maxLength 20.
                binding.itemInputMaster.secondTitle.text = FormatUtil.formatLettersCountHint(
                    currentSize = getInputItemValue().length,
                    maxSize = maxLength
                )
            }
        }
    }
}
