/*
 * Picks the currency-control warning for a resident payer paying a non-resident recipient, based
 * on whether unk is non-empty and on limitFlag.
 */
package ru.cyritec.payment_forms.presentation.fragments.form

import ru.cyritec.base_interfaces.payment.entities.CurrencyControlEntity
import ru.cyritec.payment_forms.R

object CurrencyControlMessages {

    /**
     * Returns null unless both residency conditions hold and neither the entity nor its limitFlag
     * is null.
     */
    fun getResultMessage(
        isPayerResident: Boolean,
        isRecipientResident: Boolean,
        currencyControl: CurrencyControlEntity?
    ) = if (isPayerResident && !isRecipientResident && currencyControl != null && currencyControl.limitFlag != null) {
        // Example: unk empty with limitFlag false matches no branch and gives null.
        when {
            !currencyControl.unk.isNullOrEmpty() && currencyControl.limitFlag == false ->
                R.string.msg_currency_control_unk
            currencyControl.unk.isNullOrEmpty() && currencyControl.limitFlag == true ->
                R.string.msg_currency_control_limit
            !currencyControl.unk.isNullOrEmpty() && currencyControl.limitFlag == true ->
                R.string.msg_currency_control_unk_and_limit
            else -> null
        }
    } else null
}
