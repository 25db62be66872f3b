/*
 * Builds the recipient-section item models of a payment form. Values and errors come straight from
 * the arguments, while hints and prompts come from resourceHelper and are chosen by the Payment
 * type. INDIVIDUAL, LEGAL_ENTITY and PAYMENT_BUDGET each switch on different prompt texts. The two
 * INN check builders share one rule that turns a status string into a boolean flag. The INN item's
 * initial status uses the same "none" and "disable" strings, so a status it sets maps to false
 * under that rule. The object has no state.
 */
package ru.cyritec.payment_models.presentation.builder.item

import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.payment_models.R
import ru.cyritec.payment_models.presentation.model.recipient.BeneficiaryPrivateINNCheckItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientAccountItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientAddressItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientBankItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNCheckItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientKPPItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientNameItem

object RecipientFormItemBuilder {

    /**
     * The flag is false only for "none" or "disable", so the default "disable" gives false and any
     * other status string gives true.
     */
    fun buildBeneficiaryPrivateINNCheckItem(
        status: String = "disable",
        error: String = ""
    ) = BeneficiaryPrivateINNCheckItem(
        status,
        status !in listOf("none", "disable"),
        error
    )

    /**
     * betweenAccounts chooses the hint text, and selectMode is passed through unchanged.
     */
    fun buildRecipientAccountItem(
        resourceHelper: ResourceHelper,
        account: String,
        betweenAccounts: Boolean,
        selectMode: Boolean,
        error: String = ""
    ) = RecipientAccountItem(
        account,
        resourceHelper.getString(
            if (betweenAccounts)
                R.string.item_recipient_account_hint_between_accounts
            else
                R.string.item_recipient_account_hint
        ),
        selectMode,
        error
    )

    /**
     * A prompt is set only for INDIVIDUAL payments. isShow and error go to the constructor in the
     * same order as the parameters.
     */
    fun buildRecipientAddressItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        address: String,
        isShow: Boolean,
        error: String = ""
    ) = RecipientAddressItem(
        address,
        resourceHelper.getString(R.string.item_recipient_address_hint),
        isShow,
        error,
        if (payment == Payment.INDIVIDUAL)
            resourceHelper.getString(R.string.item_recipient_address_prompt_fl)
        else
            ""
    )

    /**
     * The BIK and correspondent account are each paired with their own prefix text, in
     * value-then-prefix order, after the bank name and its hint.
     */
    fun buildRecipientBankItem(
        resourceHelper: ResourceHelper,
        bank: String,
        bankBik: String,
        bankAccount: String,
        isShow: Boolean,
        error: String = ""
    ) = RecipientBankItem(
        bank,
        resourceHelper.getString(R.string.item_recipient_bank_hint),
        bankBik,
        resourceHelper.getString(R.string.item_recipient_bank_bik_prefix),
        bankAccount,
        resourceHelper.getString(R.string.item_recipient_bank_account_prefix),
        isShow,
        error
    )

    /**
     * insideBank is nullable, so `== true` turns both null and false into false. The initial
     * status is "none" for LEGAL_ENTITY and "disable" for every other type. The prompt appears
     * only for INDIVIDUAL.
     */
    fun buildRecipientINNItem(
        payment: Payment,
        itemId: String,
        resourceHelper: ResourceHelper,
        inn: String,
        isShow: Boolean,
        error: String = "",
        insideBank: Boolean? = false
    ) = RecipientINNItem(
        itemId,
        inn,
        resourceHelper.getString(R.string.item_recipient_inn_hint),
        isShow,
        error,
        if (payment == Payment.INDIVIDUAL)
            resourceHelper.getString(R.string.item_recipient_inn_prompt_fl)
        else
            "",
        insideBank == true,
        status = if (payment == Payment.LEGAL_ENTITY) "none" else "disable"
    )

    /**
     * Uses the same rule as buildBeneficiaryPrivateINNCheckItem: "none" and "disable" give false,
     * and anything else gives true.
     */
    fun buildRecipientInnCheckItem(
        status: String = "disable",
        error: String = ""
    ) = RecipientINNCheckItem(
        status,
        status !in listOf("none", "disable"),
        error
    )

    /**
     * A prompt is set only for PAYMENT_BUDGET.
     */
    fun buildRecipientKPPItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        kpp: String,
        error: String = ""
    ) = RecipientKPPItem(
        kpp,
        resourceHelper.getString(R.string.item_recipient_kpp_hint),
        error,
        if (payment == Payment.PAYMENT_BUDGET)
            resourceHelper.getString(R.string.item_recipient_kpp_prompt_bd)
        else
            ""
    )

    /**
     * payment may be null. A null payment falls to the general hint and to the else branch, which
     * gives an empty prompt. Only INDIVIDUAL gets the full-name hint, while each of the three
     * named types gets its own prompt.
     */
    fun buildRecipientNameItem(
        itemId: String,
        payment: Payment?,
        resourceHelper: ResourceHelper,
        name: String,
        error: String = ""
    ) = RecipientNameItem(
        itemId,
        name,
        resourceHelper.getString(
            if (payment == Payment.INDIVIDUAL)
                R.string.item_recipient_name_fio_hint
            else
                R.string.item_recipient_name_hint
        ),
        error,
        when (payment) {
            Payment.INDIVIDUAL -> resourceHelper.getString(R.string.item_recipient_name_prompt_fl)
            Payment.LEGAL_ENTITY -> resourceHelper.getString(R.string.item_recipient_name_prompt_ul)
            Payment.PAYMENT_BUDGET -> resourceHelper.getString(R.string.item_recipient_name_prompt_bd)
            else -> ""
        }
    )

}
