/*
 * Multi-line text field that can show a letter count under its title after the base update, and
 * only records IME options instead of applying them.
 */
package ru.cyritec.input_master.data.items

import android.text.InputType
import androidx.core.view.isVisible
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.databinding.ItemInputMasterBinding
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.input_master.ui.MasterFragment
import ru.cyritec.payment_models.presentation.util.FormatUtil

open class MultilineCommonInputItem(
    id: String,
    private val showSizeLabel: Boolean = false,
    inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
) : CommonInputItem(id, inputType) {

    private var imeOptions = 0

    /**
     * Does not call super, so the options are kept in the field and nothing is set on inputBinding
     * here.
     */
    override fun setImeOptions(imeOptions: Int, inputBinding: ItemInputMasterBinding) {
        this.imeOptions = imeOptions
    }

    override fun updateInMaster(
        binding: BaseMasterFragmentBinding,
        fragment: MasterFragment,
        activity: MasterActivity<*>,
        isChanged: Boolean,
        callback: IInputItemCallback?
    ) {
        super.updateInMaster(binding, fragment, activity, isChanged, callback)

        // For example, 12 characters with maxLength 200 shows the hint for 12 of 200; when the
        // check fails, secondTitle visibility is left as it is.
        if (showSizeLabel && maxLength > 0) {
            binding.itemInputMaster.secondTitle.isVisible = true
            binding.itemInputMaster.secondTitle.text =
                FormatUtil.formatLettersCountHint(getInputItemValue().length, maxLength)
        }
    }
}
