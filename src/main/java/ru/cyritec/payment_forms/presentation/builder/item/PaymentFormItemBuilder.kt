/*
 * Assembles the flat list of form items for a payment screen from settings gathered through
 * chained setters. Each setter stores one value and returns the same builder, so calls can come in
 * any order and a later call overwrites an earlier one. buildFullModels then reads all stored
 * state at that moment. Transfers between own accounts are handed whole to
 * BetweenAccountsPaymentBuilder. Every other payment type becomes three sections (payer,
 * recipient, details), each an expandable title followed by items from PayerOrderBuilder,
 * RecipientOrderBuilder or RequisiteOrderBuilder.
 */
package ru.cyritec.payment_forms.presentation.builder.item

import java.util.ArrayList

import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.payment_forms.presentation.builder.item.order.BetweenAccountsPaymentBuilder
import ru.cyritec.payment_forms.presentation.builder.item.order.PayerOrderBuilder
import ru.cyritec.payment_forms.presentation.builder.item.order.RecipientOrderBuilder
import ru.cyritec.payment_forms.presentation.builder.item.order.RequisiteOrderBuilder
import ru.cyritec.payment_models.presentation.builder.item.RequisiteFormItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.SimpleFormItemBuilder
import ru.cyritec.payment_models.presentation.model.TitleExpandableItem
import ru.cyritec.payment_models.presentation.model.TitleExpandableType
import ru.cyritec.uikit.R

/**
 * Билдер списка моделей для отображения платежной формы.
 */
class PaymentFormItemBuilder(
    private val resourceHelper: ResourceHelper,
    private val payment: Payment
) {

    private var openPayer = false
    private var openRecipient = false
    private var openDetails = false
    /**
     * Null means never set. The recipient and requisite builders receive it as null, while the
     * between-accounts path counts null the same as true.
     */
    private var insideBank: Boolean? = null
    private var isPayerResident: Boolean? = null
    private var companyName: String = ""
    /**
     * Null until add is called. With no account, the payer tin and masked number become empty
     * strings and the currency icon falls back to the rouble one.
     */
    private var account: Account? = null
    private var docRequisites: DocRequisites? = null

    fun setOpenAll(): PaymentFormItemBuilder {
        openPayer = true
        openRecipient = true
        openDetails = true
        return this
    }

    fun setOpenPayer(openPayer: Boolean): PaymentFormItemBuilder {
        this.openPayer = openPayer
        return this
    }

    fun setOpenRecipient(openRecipient: Boolean): PaymentFormItemBuilder {
        this.openRecipient = openRecipient
        return this
    }

    fun setOpenDetails(openDetails: Boolean): PaymentFormItemBuilder {
        this.openDetails = openDetails
        return this
    }

    fun setInsideBank(insideBank: Boolean): PaymentFormItemBuilder {
        this.insideBank = insideBank
        return this
    }

    fun setPayerResident(isPayerResident: Boolean): PaymentFormItemBuilder {
        this.isPayerResident = isPayerResident
        return this
    }

    fun setCompanyName(companyName: String): PaymentFormItemBuilder {
        this.companyName = companyName
        return this
    }

    /**
     * Keeps only the latest account, so a second call replaces the first.
     */
    fun add(account: Account): PaymentFormItemBuilder {
        this.account = account
        return this
    }

    fun setDocRequisites(docRequisites: DocRequisites?): PaymentFormItemBuilder {
        this.docRequisites = docRequisites
        return this
    }

    /**
     * Always builds with fullModels true, so every section's items are added whatever the open
     * flags say; the flags still reach each title.
     */
    fun buildFullModels(): ArrayList<DiffUtilItem> = build(true)

    private fun build(fullModels: Boolean): ArrayList<DiffUtilItem> {
        // возвращаем разный набор полей для перевода между своими счетами
        if (payment == Payment.BETWEEN_ACCOUNTS) {
            // The between-accounts form has no titles and ignores the open flags. insideBank !=
            // false turns an unset value into true for selectMode.
            return BetweenAccountsPaymentBuilder.build(
                resourceHelper,
                companyName,
                account,
                insideBank != false,
                getCurrencyIcon(account?.currency)
            )
        }

        // Items are appended in display order: payer title and items, recipient title and items,
        // then details title and items.
        val result = ArrayList<DiffUtilItem>()

        // секция плательщика
        result.add(createTitle(TitleExpandableType.Payer, openPayer))
        if (fullModels || openPayer) {
            result.addAll(
                PayerOrderBuilder.createPayerItems(
                    resourceHelper,
                    payment,
                    companyName,
                    account
                )
            )
        }

        // секция с получателем
        result.add(createTitle(TitleExpandableType.Recipient, openRecipient))
        if (fullModels || openRecipient) {
            result.addAll(
                RecipientOrderBuilder.createRecipientItems(
                    resourceHelper,
                    payment,
                    insideBank
                )
            )
        }

        // секция с реквизитами
        result.add(createTitle(TitleExpandableType.Details, openDetails))
        if (fullModels || openDetails) {
            result.addAll(
                RequisiteOrderBuilder.createRequisiteItems(
                    resourceHelper,
                    payment,
                    buildLocalDocRequisites(),
                    getCurrencyIcon(account?.currency),
                    insideBank,
                    isPayerResident
                )
            )
        }

        return result
    }

    /**
     * Maps a currency code to a round gray icon. "USD" and "EUR" have their own icons, while
     * "RUB", "RUR", any other code and null all get the rouble icon; for example, an account in
     * "GBP" shows the rouble icon.
     */
    private fun getCurrencyIcon(currency: String?): Int {
        return when (currency) {
            "USD" -> R.drawable.ic_currency_usd_round_gray
            "EUR" -> R.drawable.ic_currency_eur_round_gray
            "RUB", "RUR" -> R.drawable.ic_currency_rub_round_gray
            else -> R.drawable.ic_currency_rub_round_gray
        }
    }

    /**
     * Copies number, createDate and isDraft into the type RequisiteFormItemBuilder expects, and
     * gives null when no requisites were set.
     */
    private fun buildLocalDocRequisites(): RequisiteFormItemBuilder.DocRequisites? {
        return docRequisites?.let {
            RequisiteFormItemBuilder.DocRequisites(it.number, it.createDate, it.isDraft)
        }
    }

    private fun createTitle(type: TitleExpandableType, isOpen: Boolean): TitleExpandableItem {
        return SimpleFormItemBuilder.createTitle(resourceHelper, type, isOpen)
    }
}
