/*
 * Builds the fixed form for a transfer between the payer's own accounts as one flat list of eleven
 * items with no section titles. Only the payer name, tin and masked account number come from the
 * given data. The recipient, requisite and extra fields start empty, apart from the currency icon,
 * the not-taxed VAT rate and a purpose prompt read from resources.
 */
package ru.cyritec.payment_forms.presentation.builder.item.order

import java.util.ArrayList

import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.ui.payment.NdsUIUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_models.presentation.builder.item.PayerFormItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.RecipientFormItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.RequisiteFormItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.SimpleFormItemBuilder

/**
 * Отдельный билдер для перевода между своими счетами.
 * Для этого вида платежа набор полей отличается.
 */
object BetweenAccountsPaymentBuilder {

    /**
     * selectMode goes straight to the recipient account item. PaymentFormItemBuilder sends
     * insideBank != false here, so an unset value arrives as true.
     */
    fun build(
        resourceHelper: ResourceHelper,
        companyName: String,
        account: Account?,
        selectMode: Boolean,
        currencyIcon: Int
    ): ArrayList<DiffUtilItem> {
        val result = ArrayList<DiffUtilItem>()

        // плательщик
        val tin = account?.tin ?: ""
        // Unlike PayerOrderBuilder, this never puts the tin into edit mode, whatever the company's
        // residency.
        result.add(
            PayerFormItemBuilder.buildPayerNameItem(
                resourceHelper,
                companyName,
                tin,
                editInnMode = false,
                isMulti = CompanyStorage.isMulti
            )
        )
        // A null account or null number gives an empty string instead of a masked value.
        val maskedAccount = account?.number?.toMaskedAccount() ?: ""
        result.add(
            PayerFormItemBuilder.buildPayerAccountItem(
                resourceHelper,
                maskedAccount,
                betweenAccounts = true
            )
        )

        // получатель
        result.add(
            RecipientFormItemBuilder.buildRecipientAccountItem(resourceHelper, "", true, selectMode)
        )
        // The bank item starts with empty values and its last flag false.
        result.add(RecipientFormItemBuilder.buildRecipientBankItem(resourceHelper, "", "", "", false))

        // реквизиты
        result.add(
            RequisiteFormItemBuilder.buildRequisiteAmountPaymentItem(
                resourceHelper,
                "",
                currencyIcon,
                true
            )
        )
        // The VAT item is preset to the not-subject-to-tax rate from NdsUIUtil, converted to a
        // string.
        result.add(
            RequisiteFormItemBuilder.buildRequisiteNDSItem(
                Payment.BETWEEN_ACCOUNTS,
                resourceHelper,
                NdsUIUtil.getNotSubjectTaxRate().toString(),
                ""
            )
        )
        // The purpose field shows the VAT prompt text from resources while its value stays empty.
        result.add(
            RequisiteFormItemBuilder.buildRequisitePurposePaymentItem(
                Payment.BETWEEN_ACCOUNTS,
                resourceHelper,
                resourceHelper.getString(R.string.item_requisite_purpose_payment_prompt_vat),
                "",
                ""
            )
        )
        result.add(
            RequisiteFormItemBuilder.buildRequisiteCurrencyTransactionCodeItem(
                Payment.BETWEEN_ACCOUNTS,
                resourceHelper,
                "",
                false
            )
        )
        result.add(RequisiteFormItemBuilder.buildRequisiteDueDateItem(resourceHelper, ""))

        // дополнительно
        result.add(
            SimpleFormItemBuilder.createUrgentSwitchItems(resourceHelper, false, false)
        )
        result.add(
            SimpleFormItemBuilder.createAttachmentButtonItem(resourceHelper)
        )

        return result
    }
}
