/*
 * Configures a masked field for account numbers on a phone keyboard using ACCOUNT_MASK slots. It
 * validates 1 to 20 digits and, when showSizeLabel is set, refreshes a typed/max counter on every
 * master update.
 */
package ru.cyritec.input_master.data.items

import android.text.InputType
import android.view.View
import ru.cyritec.base.components.decodo.InputItemFactory
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.input_master.ui.MasterFragment
import ru.cyritec.input_master.util.setMandatoryCheckOption
import ru.cyritec.input_master.util.setMandatorySizeCheckOption
import ru.cyritec.payment_models.presentation.util.FormatUtil

/**
 * [MaskedInputItem] для поля с номером счёта
 *
 * [showSizeLabel] истина, если нужно показывать счётчик введённых символов
 */
open class MaskedAccountInputItem(
    id: String,
    val showSizeLabel: Boolean = false
) : MaskedInputItem(id, InputType.TYPE_CLASS_PHONE) {

    companion object {
        /**
         * Максимальное количество вводимых символов
         */
        const val MAX_COUNT = 20
    }

    init {
        // maskSlots is assigned before the checks, and the size limit is taken from the mask's
        // slot count rather than MAX_COUNT.
        maskSlots = InputItemFactory.ACCOUNT_MASK
        setMandatoryCheckOption()
        setMandatoryCheckOption(regex = "^[0-9]{1,20}$", mandatory = true)
        setMandatorySizeCheckOption(maxInputLength = InputItemFactory.ACCOUNT_MASK.size)
    }

    override fun updateInMaster(binding: BaseMasterFragmentBinding, fragment: MasterFragment, activity: MasterActivity<*>, toDown: Boolean, callback: IInputItemCallback?) {
        // super runs first, so the field text is already re-masked before the counter is written.
        super.updateInMaster(binding, fragment, activity, toDown, callback)
        if (showSizeLabel) {
            binding.itemInputMaster.secondTitle.visibility = View.VISIBLE
            // getInputItemValue strips separators here, because strip defaults to true, so only
            // typed characters count against MAX_COUNT.
            binding.itemInputMaster.secondTitle.text = FormatUtil.formatLettersCountHint(getInputItemValue().length, MAX_COUNT)
        }
    }
}
