/*
 * Configures a masked time field on the time variant of the date/time keyboard using TIME_MASK
 * slots.
 */
package ru.cyritec.input_master.data.items

import android.text.InputType
import ru.cyritec.base.components.decodo.InputItemFactory
import ru.cyritec.input_master.util.setMandatoryCheckOption
import ru.cyritec.input_master.util.setMandatorySizeCheckOption

class MaskedTimeInputItem : MaskedInputItem("", InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_TIME) {

    init {
        maskSlots = InputItemFactory.TIME_MASK
        // The field is optional: 1 to 4 digits, limited to the mask's slot count.
        setMandatoryCheckOption(regex = "^[0-9]{1,4}$", mandatory = false)
        setMandatorySizeCheckOption(maxInputLength = InputItemFactory.TIME_MASK.size)
    }
}
