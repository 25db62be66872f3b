/*
 * Builds the ordered list of requisite rows for a payment order form, choosing one of three
 * layouts from the Payment value. createRequisiteItems dispatches to a private builder, and each
 * builder fills a fresh ArrayList by calling RequisiteFormItemBuilder and SimpleFormItemBuilder in
 * a fixed order. Only the document number and date are taken from docRequisites. Other input
 * fields are created empty, and every currency-control row is added with isShow = false. No state
 * is kept between calls, so the order of the add calls alone decides the row order on screen.
 */
package ru.cyritec.payment_forms.presentation.builder.item.order

import ru.cyritec.base.ui.payment.NdsUIUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.payment_models.presentation.builder.item.RequisiteFormItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.SimpleFormItemBuilder

/**
 * Stateless singleton; every call returns a newly allocated list, so callers may mutate the result
 * without affecting later builds.
 */
internal object RequisiteOrderBuilder {

    /**
     * Layout for an individual recipient: the VAT row is preset to the not-subject tax rate, an
     * income type code row follows the UIP code, and the urgent switch depends on insideBank.
     */
    private fun buildIndividualRecipient(
        payment: Payment,
        resourceHelper: ResourceHelper,
        docRequisites: RequisiteFormItemBuilder.DocRequisites?,
        currencyIcon: Int,
        insideBank: Boolean? = null,
        isPayerResident: Boolean? = null
    ): ArrayList<DiffUtilItem> {
        val items = arrayListOf<DiffUtilItem>()

        with(RequisiteFormItemBuilder) {
            // When docRequisites is null, orEmpty turns the missing number into an empty string,
            // so the row is still added, just blank; the same holds for the date on the next line.
            items.add(buildRequisiteDocumentNumberItem(resourceHelper, docRequisites?.number.orEmpty()))
            items.add(buildRequisiteDocumentDateItem(resourceHelper, docRequisites?.createDate.orEmpty()))
            items.add(buildRequisiteAmountPaymentItem(resourceHelper, amount = "", icon = currencyIcon, betweenAccounts = false))
            // The VAT percent is prefilled from NdsUIUtil.getNotSubjectTaxRate() converted with
            // toString, while the amount hint stays empty.
            items.add(
                buildRequisiteNDSItem(
                    payment, resourceHelper, percent = NdsUIUtil.getNotSubjectTaxRate().toString(), amountHint = ""
                )
            )
            items.add(buildRequisitePurposePaymentItem(payment, resourceHelper, purpose = "", amountLetters = ""))
            items.add(buildRequisitePaymentPriorityItem(payment, resourceHelper))
            items.add(buildRequisiteUIPCodeItem(payment, resourceHelper, code = ""))
            items.add(buildRequisiteIncomeTypeCodeItem(payment, resourceHelper, code = ""))
            // Only an explicit false selects the short branch; null falls into the else branch.
            // For example, isPayerResident = null adds six rows here (transaction code, UNK,
            // contract currency, contract amount, duration, limit select), while false adds two
            // (transaction code, duration).
            if (isPayerResident == false) {
                items.add(buildRequisiteCurrencyTransactionCodeItem(payment, resourceHelper, code = "", isShow = false))
                items.add(buildRequisiteExpectedDurationItem(resourceHelper, date = "", isShow = false))
            } else {
                items.add(buildRequisiteCurrencyTransactionCodeItem(payment, resourceHelper, code = "", isShow = false))
                items.add(buildRequisiteUNKItem(payment, resourceHelper, unk = "", isShow = false))
                items.add(buildRequisiteContractCurrencyCodeItem(resourceHelper, code = "", contractCurrencyIso = "", isShow = false))
                items.add(buildRequisiteAmountTransactionContractCurrencyItem(resourceHelper, amount = "", isShow = false))
                items.add(buildRequisiteExpectedDurationItem(resourceHelper, date = "", isShow = false))
                items.add(SimpleFormItemBuilder.createCurrencyControlLimitSelectItem(payment, resourceHelper, isSelect = false, isShow = false))
            }
            items.add(buildRequisiteDueDateItem(resourceHelper, ""))
            // insideBank != true shows the urgent switch for both null and false and hides it only
            // when insideBank is true.
            items.add(
                SimpleFormItemBuilder.createUrgentSwitchItems(resourceHelper, isSelect = false, isShow = insideBank != true)
            )
            items.add(SimpleFormItemBuilder.createAttachmentButtonItem(resourceHelper))
        }
        return items
    }

    /**
     * Layout for a legal entity recipient. Unlike the individual layout, the VAT percent starts
     * empty, there is no income type code row, and the urgent switch is always shown.
     */
    private fun buildLegalEntityRecipient(
        payment: Payment,
        resourceHelper: ResourceHelper,
        docRequisites: RequisiteFormItemBuilder.DocRequisites?,
        currencyIcon: Int,
        isPayerResident: Boolean? = null
    ): ArrayList<DiffUtilItem> {
        val items = arrayListOf<DiffUtilItem>()
        with(RequisiteFormItemBuilder) {
            items.add(buildRequisiteDocumentNumberItem(resourceHelper, docRequisites?.number.orEmpty()))
            items.add(buildRequisiteDocumentDateItem(resourceHelper, docRequisites?.createDate.orEmpty()))
            items.add(buildRequisiteAmountPaymentItem(resourceHelper, amount = "", icon = currencyIcon, betweenAccounts = false))
            items.add(buildRequisiteNDSItem(payment, resourceHelper, percent = "", amountHint = ""))
            items.add(buildRequisitePurposePaymentItem(payment, resourceHelper, purpose = "", amountLetters = ""))
            items.add(buildRequisitePaymentPriorityItem(payment, resourceHelper))
            items.add(buildRequisiteUIPCodeItem(payment, resourceHelper, code = ""))
            // In this layout the non-resident branch adds only the currency transaction code row.
            // For example, false yields one row here and null or true yields six.
            if (isPayerResident == false) {
                items.add(buildRequisiteCurrencyTransactionCodeItem(payment, resourceHelper, code = "", isShow = false))
            } else {
                items.add(buildRequisiteCurrencyTransactionCodeItem(payment, resourceHelper, code = "", isShow = false))
                items.add(buildRequisiteUNKItem(payment, resourceHelper, unk = "", isShow = false))
                items.add(buildRequisiteContractCurrencyCodeItem(resourceHelper, code = "", contractCurrencyIso = "", isShow = false))
                items.add(buildRequisiteAmountTransactionContractCurrencyItem(resourceHelper, amount = "", isShow = false))
                items.add(buildRequisiteExpectedDurationItem(resourceHelper, date = "", isShow = false))
                items.add(SimpleFormItemBuilder.createCurrencyControlLimitSelectItem(payment, resourceHelper, isSelect = false, isShow = false))
            }
            items.add(buildRequisiteDueDateItem(resourceHelper, ""))
            items.add(SimpleFormItemBuilder.createUrgentSwitchItems(resourceHelper, isSelect = false, isShow = true))
            items.add(SimpleFormItemBuilder.createAttachmentButtonItem(resourceHelper))
        }
        return items
    }

    /**
     * Layout for a budget payment. It uses the UIN code row rather than the UIP one, adds a block
     * of budget requisite rows after the currency block, and adds no urgent switch.
     */
    private fun buildPaymentBudgetRecipient(
        payment: Payment,
        resourceHelper: ResourceHelper,
        docRequisites: RequisiteFormItemBuilder.DocRequisites?,
        currencyIcon: Int,
        isPayerResident: Boolean? = null
    ): ArrayList<DiffUtilItem> {
        val items = arrayListOf<DiffUtilItem>()

        with(RequisiteFormItemBuilder) {
            items.add(buildRequisiteDocumentNumberItem(resourceHelper, docRequisites?.number.orEmpty()))
            items.add(buildRequisiteDocumentDateItem(resourceHelper, docRequisites?.createDate.orEmpty()))
            items.add(buildRequisiteAmountPaymentItem(resourceHelper, amount = "", icon = currencyIcon, betweenAccounts = false))
            // Like the individual layout, the VAT percent is prefilled with the not-subject tax
            // rate.
            items.add(buildRequisiteNDSItem(payment, resourceHelper, percent = NdsUIUtil.getNotSubjectTaxRate().toString(), amountHint = ""))
            items.add(buildRequisitePurposePaymentItem(payment, resourceHelper, purpose = "", amountLetters = ""))
            items.add(buildRequisitePaymentPriorityItem(payment, resourceHelper))
            items.add(buildRequisiteUINCodeItem(payment, resourceHelper, code = ""))
            if (isPayerResident == false) {
                items.add(buildRequisiteCurrencyTransactionCodeItem(payment, resourceHelper, code = "", isShow = false))
            } else {
                items.add(buildRequisiteCurrencyTransactionCodeItem(payment, resourceHelper, code = "", isShow = false))
                items.add(buildRequisiteUNKItem(payment, resourceHelper, unk = "", isShow = false))
                items.add(buildRequisiteContractCurrencyCodeItem(resourceHelper, code = "", contractCurrencyIso = "", isShow = false))
                items.add(buildRequisiteAmountTransactionContractCurrencyItem(resourceHelper, amount = "", isShow = false))
                items.add(buildRequisiteExpectedDurationItem(resourceHelper, date = "", isShow = false))
                items.add(SimpleFormItemBuilder.createCurrencyControlLimitSelectItem(payment, resourceHelper, isSelect = false, isShow = false))
            }
            // The budget-specific rows run from status to date and are placed before the due date
            // row, so the attachment button remains last, as in the other layouts. Each starts
            // with an empty value.
            items.add(buildRequisiteStatus101Item(resourceHelper, ""))
            items.add(buildRequisiteKBK104Item(payment, resourceHelper, ""))
            items.add(buildRequisiteOKTMO105Item(payment, resourceHelper, ""))
            items.add(buildRequisiteReason106Item(payment, resourceHelper, ""))
            items.add(buildRequisitePeriod107Item(payment, resourceHelper, "", true))
            items.add(buildRequisiteNumber108Item(payment, resourceHelper, ""))
            items.add(buildRequisiteDate109Item(payment, resourceHelper, ""))
            items.add(buildRequisiteDueDateItem(resourceHelper, ""))
            items.add(SimpleFormItemBuilder.createAttachmentButtonItem(resourceHelper))
        }
        return items
    }

    /**
     * Public entry point. insideBank is forwarded only to the individual builder, and
     * isPayerResident is forwarded to all three builders. A null argument for either keeps the
     * defaults traced in the builders.
     */
    fun createRequisiteItems(
        resourceHelper: ResourceHelper,
        payment: Payment,
        docRequisites: RequisiteFormItemBuilder.DocRequisites?,
        currencyIcon: Int,
        insideBank: Boolean? = null,
        isPayerResident: Boolean? = null
    ) =
        when (payment) {
            Payment.PAYMENT_BUDGET -> buildPaymentBudgetRecipient(payment, resourceHelper, docRequisites, currencyIcon, isPayerResident)
            Payment.LEGAL_ENTITY -> buildLegalEntityRecipient(payment, resourceHelper, docRequisites, currencyIcon, isPayerResident)
            // Any other Payment value matches the else branch and yields an empty list, so the
            // form shows no requisite rows rather than failing.
            Payment.INDIVIDUAL -> buildIndividualRecipient(payment, resourceHelper, docRequisites, currencyIcon, insideBank, isPayerResident)
            else -> arrayListOf()
        }
}
