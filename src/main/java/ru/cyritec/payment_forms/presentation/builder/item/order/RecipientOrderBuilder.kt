/*
 * Chooses the recipient section items by payment type. LEGAL_ENTITY, INDIVIDUAL and PAYMENT_BUDGET
 * each have their own private builder, and any other type gets an empty list. Each builder creates
 * its items with empty values and hard-coded item ids and flags. insideBank is the only input that
 * changes the result, and it reaches the individual and legal-entity builders but not the budget
 * one. The builders list similar fields in different orders; for example, the account item comes
 * first for individuals but after the bank item for companies.
 */
package ru.cyritec.payment_forms.presentation.builder.item.order

import java.util.ArrayList

import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.payment_models.presentation.builder.item.RecipientFormItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.RequisiteFormItemBuilder

/**
 * Билдер списка моделей отображения секции 'Получатель' платежной формы.
 */
object RecipientOrderBuilder {

    /**
     * Always returns six items: account, INN, name, address, bank and the INN check item.
     * insideBank goes to the INN item unchanged. The bank item's last flag is true only when
     * insideBank is exactly false, so null counts as not false.
     */
    private fun buildIndividualRecipient(
        payment: Payment,
        resourceHelper: ResourceHelper,
        insideBank: Boolean? = null
    ): ArrayList<DiffUtilItem> {
        val result = ArrayList<DiffUtilItem>()

        result.add(
            RecipientFormItemBuilder.buildRecipientAccountItem(
                resourceHelper,
                "",
                false,
                true
            )
        )
        result.add(
            RecipientFormItemBuilder.buildRecipientINNItem(
                payment = payment,
                itemId = "recipient.individual.inn",
                resourceHelper = resourceHelper,
                inn = "",
                isShow = true,
                insideBank = insideBank
            )
        )
        // Passes Payment.INDIVIDUAL directly; it equals payment because createRecipientItems only
        // sends INDIVIDUAL here.
        result.add(
            RecipientFormItemBuilder.buildRecipientNameItem(
                itemId = "recipient.individual.fullname",
                payment = Payment.INDIVIDUAL,
                resourceHelper = resourceHelper,
                name = ""
            )
        )
        result.add(
            RecipientFormItemBuilder.buildRecipientAddressItem(
                payment = payment,
                resourceHelper = resourceHelper,
                address = "",
                isShow = true
            )
        )
        result.add(
            RecipientFormItemBuilder.buildRecipientBankItem(
                resourceHelper,
                "",
                "",
                "",
                insideBank == false
            )
        )
        result.add(RecipientFormItemBuilder.buildRecipientInnCheckItem())

        return result
    }

    /**
     * Returns six items, or nine when insideBank is null or true. The base six are INN, name, KPP,
     * bank, account and INN check; the extra three are beneficiary account, beneficiary name and
     * contents of operation.
     */
    private fun buildLegalEntityRecipient(
        payment: Payment,
        resourceHelper: ResourceHelper,
        insideBank: Boolean?
    ): ArrayList<DiffUtilItem> {
        val result = ArrayList<DiffUtilItem>()

        // Unlike the individual form, the INN item here is not given insideBank, so it gets that
        // parameter's default.
        result.add(
            RecipientFormItemBuilder.buildRecipientINNItem(
                payment = payment,
                itemId = "recipient.company.inn",
                resourceHelper = resourceHelper,
                inn = "",
                isShow = true
            )
        )
        result.add(
            RecipientFormItemBuilder.buildRecipientNameItem(
                itemId = "recipient.company.name",
                payment = payment,
                resourceHelper = resourceHelper,
                name = ""
            )
        )
        result.add(
            RecipientFormItemBuilder.buildRecipientKPPItem(payment, resourceHelper, "")
        )
        result.add(
            RecipientFormItemBuilder.buildRecipientBankItem(resourceHelper, "", "", "", true)
        )
        result.add(
            RecipientFormItemBuilder.buildRecipientAccountItem(
                resourceHelper,
                "",
                false,
                true
            )
        )
        result.add(RecipientFormItemBuilder.buildRecipientInnCheckItem())

        // дополнительный блок, если платеж не помечен как внешний
        if (insideBank != false) {
            result.add(
                RequisiteFormItemBuilder.buildRequisiteBeneficiaryAccountItem(
                    payment,
                    resourceHelper,
                    "",
                    false,
                    true
                )
            )
            result.add(
                RequisiteFormItemBuilder.buildRequisiteBeneficiaryNameItem(
                    payment,
                    false,
                    resourceHelper,
                    "",
                    "",
                    false
                )
            )
        }
        if (insideBank != false) {
            result.add(
                RequisiteFormItemBuilder.buildRequisiteContentsOperationItem(
                    payment,
                    resourceHelper,
                    "",
                    false
                )
            )
        }

        return result
    }

    /**
     * Returns five items, in the same order as the legal-entity form but without the INN check.
     * The name item gets a null payment rather than PAYMENT_BUDGET.
     */
    private fun buildPaymentBudgetRecipient(
        payment: Payment,
        resourceHelper: ResourceHelper
    ): ArrayList<DiffUtilItem> {
        val result = ArrayList<DiffUtilItem>()

        result.add(
            RecipientFormItemBuilder.buildRecipientINNItem(
                payment = payment,
                itemId = "recipient.company.inn",
                resourceHelper = resourceHelper,
                inn = "",
                isShow = true
            )
        )
        result.add(
            RecipientFormItemBuilder.buildRecipientNameItem(
                itemId = "recipient.company.name",
                payment = null,
                resourceHelper = resourceHelper,
                name = ""
            )
        )
        result.add(
            RecipientFormItemBuilder.buildRecipientKPPItem(payment, resourceHelper, "")
        )
        result.add(
            RecipientFormItemBuilder.buildRecipientBankItem(resourceHelper, "", "", "", true)
        )
        result.add(
            RecipientFormItemBuilder.buildRecipientAccountItem(
                resourceHelper,
                "",
                false,
                true
            )
        )

        return result
    }

    /**
     * Forwards insideBank, null by default. For example, a LEGAL_ENTITY call without it yields
     * nine items, while an unmatched type such as BETWEEN_ACCOUNTS yields an empty list.
     */
    fun createRecipientItems(
        resourceHelper: ResourceHelper,
        payment: Payment,
        insideBank: Boolean? = null
    ): ArrayList<DiffUtilItem> = when (payment) {
        Payment.LEGAL_ENTITY -> buildLegalEntityRecipient(payment, resourceHelper, insideBank)
        Payment.INDIVIDUAL -> buildIndividualRecipient(payment, resourceHelper, insideBank)
        Payment.PAYMENT_BUDGET -> buildPaymentBudgetRecipient(payment, resourceHelper)
        else -> ArrayList()
    }
}
