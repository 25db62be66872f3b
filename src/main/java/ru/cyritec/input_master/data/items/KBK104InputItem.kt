/*
 * Sets up a multiline input whose keyboard and validation switch between digits only and letters
 * with digits. The mode is chosen from a recipient account through PaymentUtil, and init starts in
 * digit mode.
 */
package ru.cyritec.input_master.data.items

import android.text.InputType
import ru.cyritec.base.components.decodo.toNumberAccount
import ru.cyritec.base.util.PaymentUtil
import ru.cyritec.input_master.util.setMandatoryCheckOption
import ru.cyritec.input_master.util.setMandatorySizeCheckOption

/**
 * Элемент с КБК 104
 */
class KBK104InputItem(id: String) :
    MultilineCommonInputItem(id, true) {

    companion object {
        private const val MASK_NUMBERS = "^[0-9]{1,20}$"
        private const val MASK_TEXT = "^[0-9A-Za-zА-Яа-я]{1,20}$"
    }

    init {
        updateKeyboardType()
    }

    fun updateKeyboardType(recipientAccount: String) {
        // When PaymentUtil reports text input for the normalized account, numbers is false, so the
        // text keyboard and MASK_TEXT are used.
        updateKeyboardType(!PaymentUtil.isKBKTextInput(recipientAccount.toNumberAccount()))
    }

    fun updateKeyboardType(numbers: Boolean = true) {
        inputType = if (numbers) {
            InputType.TYPE_CLASS_NUMBER
        } else {
            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        // Clearing first lets repeated calls switch modes without piling up old regex checks.
        checkOptions.clear()
        setMandatoryCheckOption()
        // Both masks also cap the value at 1 to 20 characters, matching this size check.
        setMandatorySizeCheckOption(1, 20)
        setMandatoryCheckOption(
            regex = if (numbers) MASK_NUMBERS else MASK_TEXT,
            mandatory = true
        )
    }

}
