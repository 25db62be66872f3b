/*
 * Configures a masked phone-number field on the phone keyboard using NUMBER_MASK slots.
 */
package ru.cyritec.input_master.data.items

import android.text.InputType
import ru.cyritec.base.components.decodo.InputItemFactory
import ru.cyritec.input_master.util.setMandatoryCheckOption
import ru.cyritec.input_master.util.setMandatorySizeCheckOption

/**
 * [MaskedInputItem] для поля с номером телефона на клавиатуре с цифрами
 */
class MaskedNumberInputItem : MaskedInputItem("", InputType.TYPE_CLASS_PHONE) {

    init {
        maskSlots = InputItemFactory.NUMBER_MASK
        // The field is optional: up to 11 digits, with the length capped at the mask's slot count.
        setMandatoryCheckOption(regex = "^[0-9]{1,11}$", mandatory = false)
        setMandatorySizeCheckOption(maxInputLength = InputItemFactory.NUMBER_MASK.size)
    }
}
