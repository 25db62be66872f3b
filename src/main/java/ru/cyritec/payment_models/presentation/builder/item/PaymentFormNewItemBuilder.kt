/*
 * Rebuilds payment form items in place inside a caller-owned ArrayList of DiffUtilItem, either to
 * attach validation errors or to apply new values keyed by item id. Both public rebuildItems entry
 * points first take one RebuildData snapshot of linked values (payer INN, bank BIK and account,
 * NDS amount, contract currency, check value) from the list or from the results map. They then
 * send each id through the private rebuildItem, which tries the switch, select and
 * attachment-button builders first. It then maps the id through the public rebuildItem to a
 * PayerFormItemBuilder, RecipientFormItemBuilder or RequisiteFormItemBuilder call and writes the
 * result back into the same list. Only the validation-error path returns anything: the messages
 * that no visible item could take.
 */
package ru.cyritec.payment_models.presentation.builder.item

import ru.cyritec.base.components.decodo.isBeneficiarySimpleAccount
import ru.cyritec.base.components.decodo.toNumberAccount
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base.util.toFormatsAmount
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.ValidationError
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.payment_models.R
import ru.cyritec.payment_models.presentation.model.AttachmentItem
import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseSimpleItem
import ru.cyritec.payment_models.presentation.model.ButtonItem
import ru.cyritec.payment_models.presentation.model.SelectItem
import ru.cyritec.payment_models.presentation.model.SwitchItem
import ru.cyritec.payment_models.presentation.model.TitleExpandableItem
import ru.cyritec.payment_models.presentation.model.payer.PayerAccountItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientAccountItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientBankItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteAmountPaymentItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteExpectedDurationItem
import ru.cyritec.payment_models.presentation.util.replaceItem

/**
 * The payment property is read only by getRebuildData to set betweenAccounts, so it stays false
 * while the property is null, whatever payment the rebuild methods receive.
 */
class PaymentFormNewItemBuilder(
    private val resourceHelper: ResourceHelper,
    private var payment: Payment? = null
) {

    /**
     * Snapshot of values that some items need besides their own value, taken once per pass. The
     * current* fields come from items already in the list and default to "". The nullable fields
     * are overrides read by raw id, and null means "fall back to the matching current* field" in
     * the private rebuildItem.
     */
    data class RebuildData(
        val currentPurpose: String,
        val currentNDS: String,
        val currentBank: RecipientBankItem?,
        val currentBankBik: String,
        val currentBankAccount: String,
        val currentInn: String,
        val betweenAccounts: Boolean,
        val payerINN: String?,
        val recipientBankBIK: String?,
        val recipientBankAccount: String?,
        val requisiteNDSAmount: String?,
        val contractCurrencyIso: String?,
        val safetyInn: String?,
    )

    /**
     * Reads the overrides from the values of items in the list itself, by id. The BIK falls back
     * to the bik of the existing bank item, so it is null only when both are missing.
     */
    private fun getRebuildData(fullItemsList: ArrayList<DiffUtilItem>) : RebuildData {
        return getRebuildData(
            fullItemsList,
            fullItemsList.getItemValueByIdOrNull("payer.company.inn"),
            fullItemsList.getItemValueByIdOrNull("recipient.bank.bik")
                ?: fullItemsList.recipientBankItem?.bik,
            fullItemsList.getItemValueByIdOrNull("recipient.bank.corrAccount"),
            fullItemsList.getItemValueByIdOrNull("details.ndsAmount"),
            fullItemsList.getItemValueByIdOrNull("19.iso"),
            fullItemsList.getItemValueByIdOrNull("recipient.check")
        )
    }

    /**
     * Combines the given overrides with values read from the typed items in the list. A missing
     * item yields "" for its current* field rather than null.
     */
    private fun getRebuildData(
        fullItemsList: ArrayList<DiffUtilItem>,
        payerINN: String?,
        recipientBankBIK: String?,
        recipientBankAccount: String?,
        requisiteNDSAmount: String?,
        contractCurrencyIso: String?,
        safetyInn: String?
    ): RebuildData {
        val recipientBankItem = fullItemsList.recipientBankItem
        val ndsItem = fullItemsList.NDSItem
        val currentNDS = ndsItem?.amountHint ?: ""
        val currentBankBik = recipientBankItem?.bik ?: ""
        val currentBankAccount = recipientBankItem?.account ?: ""
        val currentInn = fullItemsList.payerNameItem?.inn ?: ""
        // Compares the builder's own payment property, not the payment argument of rebuildItems.
        val betweenAccounts = payment == Payment.BETWEEN_ACCOUNTS
        val currentPurpose = fullItemsList.purposeItem?.purposePrompt ?: ""

        return RebuildData(
            currentPurpose,
            currentNDS,
            recipientBankItem,
            currentBankBik,
            currentBankAccount,
            currentInn,
            betweenAccounts,
            payerINN,
            recipientBankBIK,
            recipientBankAccount,
            requisiteNDSAmount,
            contractCurrencyIso,
            safetyInn
        )
    }

    /**
     * Returns the error messages that could not be attached to any visible item. Each message that
     * found a matching item is written into that item by rebuilding it with its current value and
     * the error text.
     */
    fun rebuildItems(
        payment: Payment,
        validationErrors: List<ValidationError>,
        fullItemsList: ArrayList<DiffUtilItem>
    ): List<String> {
        val otherError = mutableListOf<String>()
        // Taken before any item is rebuilt, so every rebuild in this pass sees linked values as
        // they were before the pass started.
        val rebuildData = getRebuildData(fullItemsList)
        // Groups messages by property name. Two errors "A" and "B" for "details.amount" end up as
        // the single text "A\nB" on one item.
        val errorMessages = hashMapOf<String, String>()
        validationErrors.forEach {
            if (errorMessages.containsKey(it.propertyName)) {
                errorMessages[it.propertyName] = errorMessages[it.propertyName] + "\n" + it.errorMessage
            } else {
                errorMessages[it.propertyName] = it.errorMessage
            }
        }
        // The map is a HashMap, so the order of rebuilds and of the returned messages follows hash
        // iteration, not the order of validationErrors.
        errorMessages.forEach {
            // Hidden items are skipped. An error whose item exists but is not shown therefore
            // lands in the returned list instead.
            val item = fullItemsList
                .filterIsInstance<BaseSimpleItem>()
                .filter { item -> item.isShow }
                .find { item -> item.equalsId(it.key) }
            if (item != null) {
                // Recovers the item's current value as a string so the item can be rebuilt
                // unchanged apart from its error. Switch and select states become "1" or "0",
                // which convertStringToBoolean turns back into true and false.
                val value = if (item is BaseItem) {
                    item.value
                } else if (item is SwitchItem) {
                    convertBooleanToString(item.select)
                } else if (item is SelectItem) {
                    convertBooleanToString(item.positiveSelect)
                } else {
                    ""
                }
                // The found item's own id, not the error key, selects the builder.
                rebuildItem(
                    payment, item.id, value, fullItemsList, rebuildData, error = it.value
                )
            } else {
                // No visible item matched this key, so its joined message is handed back to the
                // caller.
                otherError.add(it.value)
            }
        }
        return otherError.toList()
    }

    /**
     * Each key is treated as an item id and rebuilt with an empty error, which clears earlier
     * errors on that item. A missing "recipient.bank.bik" falls back to the bik of the current
     * bank item when the bank item is rebuilt.
     */
    fun rebuildItems(payment: Payment, results: Map<String, String>, fullItemsList: ArrayList<DiffUtilItem>) {
        val rebuildData = getRebuildData(
            fullItemsList,
            results["payer.company.inn"],
            results["recipient.bank.bik"],
            results["recipient.bank.corrAccount"],
            results["details.ndsAmount"],
            results["19.iso"],
            results["recipient.check"]
        )

        // Every entry is rebuilt with an empty error. Ids that no builder knows lead to no change
        // in the list.
        results.forEach {
            rebuildItem(payment, it.key, it.value, fullItemsList, rebuildData, error = "")
        }
    }

    /**
     * Maps an item id to one builder call and returns the new item, or null for ids it does not
     * know. The switch, select and "attachments" ids are among those, since they are built
     * elsewhere. The extra parameters matter only to the ids that read them, and their defaults
     * apply otherwise. This method does not touch any list.
     */
    fun rebuildItem(
        payment: Payment,
        id: String,
        value: String,
        betweenAccounts: Boolean = false,
        selectMode: Boolean = true,
        payerINNValue: String = "",
        ndsAmountValue: String = "",
        bankBik: String = "",
        bankAccount: String = "",
        beneficiarySimpleAccount: Boolean = true,
        contractCurrencyIso: String = "",
        error: String = "",
        recipientAccount: String = "",
        purposePrompt: String = "",
    ): BaseItem? {
        // For "payer.company.name" the fifth builder argument is true only when CompanyStorage
        // reports a non-resident company and the INN value is exactly 5 characters long.
        return when (id) {
            "payer.company.name" -> PayerFormItemBuilder.buildPayerNameItem(
                resourceHelper,
                value,
                payerINNValue,
                error,
                !CompanyStorage.isResident && payerINNValue.length == 5,
                CompanyStorage.isMulti
            )
            "payer.company.inn" -> PayerFormItemBuilder.buildPayerINNItem(
                resourceHelper,
                value,
                error
            )
            "payer.company.kpp" -> PayerFormItemBuilder.buildPayerKPPItem(
                payment,
                resourceHelper,
                value,
                error
            )
            "payer.company.nonResidentCountryAlpha2Code" -> PayerFormItemBuilder.buildPayerCountryItem(
                resourceHelper,
                value,
                error,
                true
            )
            "payer.company.nonResidentRegistrationCode" -> PayerFormItemBuilder.buildPayerTaxCodeItem(
                resourceHelper,
                value,
                error,
                true
            )
            "payer.account" -> PayerFormItemBuilder.buildPayerAccountItem(
                resourceHelper,
                value,
                payment == Payment.BETWEEN_ACCOUNTS,
                error
            )

            "recipient.company.name", "recipient.individual.fullname" -> RecipientFormItemBuilder.buildRecipientNameItem(
                id,
                payment,
                resourceHelper,
                value,
                error
            )
            "recipient.company.inn", "recipient.individual.inn" -> RecipientFormItemBuilder.buildRecipientINNItem(
                payment,
                id,
                resourceHelper,
                value,
                true,
                error
            )
            "recipient.company.kpp" -> RecipientFormItemBuilder.buildRecipientKPPItem(
                payment,
                resourceHelper,
                value,
                error
            )
            "recipient.individual.address" -> RecipientFormItemBuilder.buildRecipientAddressItem(
                payment,
                resourceHelper,
                value,
                true,
                error
            )
            "recipient.bank.name" -> RecipientFormItemBuilder.buildRecipientBankItem(
                resourceHelper,
                value,
                bankBik,
                bankAccount,
                true,
                error
            )
            "recipient.account" -> RecipientFormItemBuilder.buildRecipientAccountItem(
                resourceHelper,
                value,
                betweenAccounts,
                selectMode,
                error
            )
            "recipient.check" -> RecipientFormItemBuilder.buildRecipientInnCheckItem(
                value,
                error
            )

            "document.number" -> RequisiteFormItemBuilder.buildRequisiteDocumentNumberItem(
                resourceHelper,
                value,
                error
            )
            "document.createDate" -> RequisiteFormItemBuilder.buildRequisiteDocumentDateItem(
                resourceHelper,
                value,
                error
            )
            "details.currencyControl.expectDate" -> RequisiteFormItemBuilder.buildRequisiteExpectedDurationItem(
                resourceHelper,
                value,
                true,
                error
            )
            "details.expectDate" -> RequisiteFormItemBuilder.buildRequisiteDueDateItem(
                resourceHelper,
                value,
                error
            )
            "details.currencyControl.amount" -> RequisiteFormItemBuilder.buildRequisiteAmountTransactionContractCurrencyItem(
                resourceHelper,
                value,
                true,
                error
            )
            "details.currencyControl.unk" -> RequisiteFormItemBuilder.buildRequisiteUNKItem(
                payment,
                resourceHelper,
                value,
                true,
                error
            )
            "details.currencyControl.kvvo" -> RequisiteFormItemBuilder.buildRequisiteCurrencyTransactionCodeItem(
                payment,
                resourceHelper,
                value,
                true,
                error
            )
            "19" -> RequisiteFormItemBuilder.buildRequisiteContractCurrencyCodeItem(
                resourceHelper,
                value,
                contractCurrencyIso,
                true,
                error
            )
            "details.beneficiary.name" -> RequisiteFormItemBuilder.buildRequisiteBeneficiaryNameItem(
                payment,
                payment == Payment.INDIVIDUAL,
                resourceHelper,
                value,
                "",
                true,
                error
            )
            "details.beneficiary.account" -> RequisiteFormItemBuilder.buildRequisiteBeneficiaryAccountItem(
                payment,
                resourceHelper,
                value,
                true,
                beneficiarySimpleAccount,
                error
            )
            "details.amount" -> RequisiteFormItemBuilder.buildRequisiteAmountPaymentItem(
                resourceHelper,
                value,
                R.drawable.ic_currency_rub_round_gray,
                betweenAccounts,
                error
            )
            "details.comment" -> RequisiteFormItemBuilder.buildRequisitePurposePaymentItem(
                payment,
                resourceHelper,
                value,
                "",
                error,
                purposePrompt
            )
            "details.priority" -> RequisiteFormItemBuilder.buildRequisitePaymentPriorityItem(
                payment,
                resourceHelper,
                value,
                error
            )
            "details.beneficiaryPrivate.name" -> RequisiteFormItemBuilder.buildRequisiteBeneficiaryPrivateNameItem(
                resourceHelper,
                value,
                true,
                error
            )
            "details.beneficiaryPrivate.inn" -> RequisiteFormItemBuilder.buildRequisiteBeneficiaryPrivateINNItem(
                resourceHelper,
                value,
                true,
                error
            )
            "beneficiaryPrivate.check" -> RecipientFormItemBuilder.buildBeneficiaryPrivateINNCheckItem(
                value,
                error
            )
            "details.beneficiaryPrivate.type" -> RequisiteFormItemBuilder.buildRequisiteBeneficiaryPrivateTypeItem(
                resourceHelper,
                value,
                true,
                error
            )
            "details.beneficiaryPrivate.reason" -> RequisiteFormItemBuilder.buildRequisiteBeneficiaryPrivateReasonItem(
                resourceHelper,
                value,
                true,
                error
            )
            "details.beneficiaryPrivate.birthday" -> RequisiteFormItemBuilder.buildRequisiteBeneficiaryPrivateBirthdayItem(
                resourceHelper,
                value,
                true,
                error
            )
            "details.confident.name" -> RequisiteFormItemBuilder.buildRequisiteConfidentNameItem(
                payment,
                resourceHelper,
                value,
                true,
                error
            )
            "details.confident.type" -> RequisiteFormItemBuilder.buildRequisiteConfidentProxyTypeItem(
                resourceHelper,
                value,
                true,
                error
            )
            "details.confident.proxyNumber" -> RequisiteFormItemBuilder.buildRequisiteConfidentProxyNumberItem(
                payment,
                resourceHelper,
                value,
                true,
                error
            )
            "details.confident.proxyDate" -> RequisiteFormItemBuilder.buildRequisiteConfidentProxyDateItem(
                payment,
                resourceHelper,
                value,
                true,
                error
            )
            "details.confident.inn" -> RequisiteFormItemBuilder.buildRequisiteConfidentINNItem(
                payment,
                resourceHelper,
                value,
                true,
                error
            )
            "details.confident.kpp" -> RequisiteFormItemBuilder.buildRequisiteConfidentKPPItem(
                payment,
                resourceHelper,
                value,
                true,
                error
            )
            "details.confident.address" -> RequisiteFormItemBuilder.buildRequisiteConfidentAddressItem(
                payment,
                resourceHelper,
                value,
                true,
                error
            )
            "details.declarant" -> RequisiteFormItemBuilder.buildRequisiteDeclarantItem(
                payment,
                resourceHelper,
                value,
                true,
                error
            )
            "details.beneficiary.description" -> RequisiteFormItemBuilder.buildRequisiteContentsOperationItem(
                payment,
                resourceHelper,
                value,
                true,
                error
            )
            "details.codeIncomeType" -> RequisiteFormItemBuilder.buildRequisiteIncomeTypeCodeItem(
                payment,
                resourceHelper,
                value,
                error
            )
            "details.uipCode" -> RequisiteFormItemBuilder.buildRequisiteUIPCodeItem(
                payment,
                resourceHelper,
                value,
                error,
                recipientAccount
            )
            "details.ndsRate" -> RequisiteFormItemBuilder.buildRequisiteNDSItem(
                payment,
                resourceHelper,
                value,
                ndsAmountValue,
                error
            )
            "details.kbk" -> RequisiteFormItemBuilder.buildRequisiteKBK104Item(
                payment,
                resourceHelper,
                value,
                error
            )
            "details.uin" -> RequisiteFormItemBuilder.buildRequisiteUINCodeItem(
                payment,
                resourceHelper,
                value,
                error
            )
            "details.oktmo" -> RequisiteFormItemBuilder.buildRequisiteOKTMO105Item(
                payment,
                resourceHelper,
                value,
                error
            )
            "details.reason" -> RequisiteFormItemBuilder.buildRequisiteReason106Item(
                payment,
                resourceHelper,
                value,
                error
            )
            "details.date" -> RequisiteFormItemBuilder.buildRequisiteDate109Item(
                payment,
                resourceHelper,
                value,
                error
            )
            "details.number" -> RequisiteFormItemBuilder.buildRequisiteNumber108Item(
                payment,
                resourceHelper,
                value,
                error
            )
            "details.status" -> RequisiteFormItemBuilder.buildRequisiteStatus101Item(
                resourceHelper,
                value,
                error
            )
            "details.period" -> RequisiteFormItemBuilder.buildRequisitePeriod107Item(
                payment,
                resourceHelper,
                value,
                true,
                error
            )
            else -> null
        }
    }

    /**
     * Rebuilds one item and writes it into list. The two callers here always pass a prepared
     * snapshot; the fallback to getRebuildData covers a null one.
     */
    private fun rebuildItem(
        payment: Payment,
        id: String,
        value: String,
        list: ArrayList<DiffUtilItem>,
        data: RebuildData?,
        error: String
    ) {
        val rebuildData = data ?: getRebuildData(list)


        // Switch and select ids are handled before the main mapping. The public rebuildItem
        // returns null for them, so no second write happens further down.
        val switchItem = rebuildSwitchItemItem(id, value, error)
        if (switchItem != null) {
            // The select state is passed to replaceItem alongside the item.
            list.replaceItem(switchItem, switchItem.select)
        }

        val selectItem = rebuildSelectItemItem(payment, id, value, error)
        if (selectItem != null) {
            list.replaceItem(selectItem, selectItem.positiveSelect)
        }

        // The attachment button is built with a different flag once at least one AttachmentItem is
        // in the list.
        val attachmentButtonNext = list.any { it is AttachmentItem }

        val buttonItem = rebuildButtonItem(id, error, attachmentButtonNext)
        if (buttonItem != null) {
            list.replaceItem(buttonItem)
        }

        // Most ids go to the else branch. The named branches exist only for ids whose builder
        // needs a linked value from the snapshot or from the list.
        val newItem: BaseItem? = when(id) {
            "payer.company.name" -> {
                // Uses the INN from the snapshot override when present, otherwise the inn of the
                // current payer name item. This INN also drives the non-resident flag inside the
                // public rebuildItem.
                rebuildItem(
                    payment,
                    id,
                    value,
                    rebuildData.betweenAccounts,
                    payerINNValue = rebuildData.payerINN ?: rebuildData.currentInn,
                    error = error
                )
            }
            "recipient.bank.name" -> {
                // Each of BIK and account falls back on its own. A null override BIK with a
                // non-null override account mixes the current bik with the new account.
                rebuildItem(
                    payment,
                    id,
                    value,
                    rebuildData.betweenAccounts,
                    bankBik = rebuildData.recipientBankBIK ?: rebuildData.currentBankBik,
                    bankAccount = rebuildData.recipientBankAccount ?: rebuildData.currentBankAccount,
                    error = error
                )
            }
            "details.ndsRate" -> {
                // The incoming value "-5" is passed to the builder as an empty string; every other
                // value is passed unchanged.
                rebuildItem(
                    payment,
                    id,
                    if (value == "-5") "" else value,
                    rebuildData.betweenAccounts,
                    ndsAmountValue = rebuildData.requisiteNDSAmount ?: rebuildData.currentNDS,
                    error = error
                )
            }
            "details.comment" -> {
                // The purpose prompt is read from the list at this moment, not from the snapshot.
                rebuildItem(
                    payment,
                    id,
                    value,
                    beneficiarySimpleAccount = value.isBeneficiarySimpleAccount(),
                    error = error,
                    purposePrompt = list.purposeItem?.purposePrompt ?: ""
                )
            }
            "recipient.check" -> {
                // Ignores value and uses the snapshot's "recipient.check" value instead, or
                // "disable" when there is none.
                rebuildItem(
                    payment,
                    id,
                    rebuildData.safetyInn ?: "disable",
                    error = error
                )
            }
            "details.beneficiary.account" -> {
                // Whether the account counts as simple is computed from the new value with
                // isBeneficiarySimpleAccount.
                rebuildItem(
                    payment,
                    id,
                    value,
                    beneficiarySimpleAccount = value.isBeneficiarySimpleAccount(),
                    error = error
                )
            }
            else -> {
                // Without a RecipientAccountItem in the list, select mode keeps its default. This
                // also applies to switch, select and "attachments" ids that were already handled
                // above. The recipient account is normalised with toNumberAccount and is "" when
                // there is no such item.
                rebuildItem(
                    payment,
                    id,
                    value,
                    rebuildData.betweenAccounts,
                    contractCurrencyIso = rebuildData.contractCurrencyIso ?: "",
                    error = error,
                    recipientAccount = if (list.any { it is RecipientAccountItem }) list.filterIsInstance<RecipientAccountItem>().first().value.toNumberAccount() else "",
                    selectMode = (list.find { it is RecipientAccountItem } as? RecipientAccountItem)?.listAccounts ?: true
                )
            }
        }

        // A null newItem means an unknown or already handled id, and the list is left as it was
        // after the switch, select and button steps.
        newItem?.let {
            if (it is RequisiteAmountPaymentItem) {
                // The amount item is rebuilt a second time so that its icon matches the payer
                // account. The builder above always receives the ruble icon.
                var iso = ""
                val payerAccount = list
                    .filterIsInstance<PayerAccountItem>()
                    .firstOrNull()
                val payerItem = payerAccount?.value
                // Needs a payer account value of at least 8 characters, so that substring(5, 8)
                // cannot go out of range.
                if (list
                        .filterIsInstance<PayerAccountItem>()
                        .isNotEmpty() && !payerItem.isNullOrEmpty() && payerItem.length > 7
                ) {
                    // Takes the characters at indices 5, 6 and 7. For a value "12345678901" that
                    // is "678", which CurrencyUtil.getCodeName turns into the name checked below.
                    iso = CurrencyUtil.getCodeName(payerItem.substring(5, 8))
                }
                // Any name other than RUB, RUR, EUR or USD, including "" when there is no usable
                // payer account, falls back to the ruble icon.
                val icId = when (iso) {
                    "RUB", "RUR" -> R.drawable.ic_currency_rub_round_gray
                    "EUR" -> R.drawable.ic_currency_eur_round_gray
                    "USD" -> R.drawable.ic_currency_usd_round_gray
                    else -> R.drawable.ic_currency_rub_round_gray
                }
                // The amount is reformatted with toFormatsAmount, the hint is kept and the current
                // error is set again.
                list.replaceItem(RequisiteAmountPaymentItem(
                    it.amount.toFormatsAmount(),
                    it.hint,
                    icId,
                    error
                ))
            } else if (it is RequisiteExpectedDurationItem) {
                // If no "details.expectDate" item exists, indexOfFirst gives -1, so the new item
                // is inserted at index 0.
                if (list.any { item ->
                        item.id() == "details.currencyControl.expectDate"
                    }) {
                    list.replaceItem(it)
                } else {
                    // Not in the list yet: insert right after the due date item
                    list.add(list.indexOfFirst { item ->
                        item.id() == "details.expectDate"
                    } + 1, it)
                }
            } else {
                // Every other rebuilt item goes to replaceItem.
                list.replaceItem(it)
            }
        }
    }

    /**
     * Only "attachments" produces a button. attachmentButtonNext comes from whether the list
     * already holds an AttachmentItem.
     */
    private fun rebuildButtonItem(id: String, error: String = "", attachmentButtonNext: Boolean = false): ButtonItem? {
        return when (id) {
            "attachments" -> SimpleFormItemBuilder.createAttachmentButtonItem(resourceHelper, error, attachmentButtonNext)
            else -> null
        }
    }

    /**
     * An empty value counts as true, so a select with no stored value is built with its positive
     * option chosen.
     */
    fun rebuildSelectItemItem(payment: Payment, id: String, value: String, error: String = ""): SelectItem? {
        return when (id) {
            "details.confident.isResident" -> SimpleFormItemBuilder.createResidentSelectItem(resourceHelper, convertStringToBoolean(value), true, error)
            "details.currencyControl.limitFlag" -> SimpleFormItemBuilder.createCurrencyControlLimitSelectItem(payment, resourceHelper, convertStringToBoolean(value), true, error)
            else -> null
        }
    }

    /**
     * Anything other than "", "1" or "true" is false. For example "0", "false" and "TRUE" all give
     * false.
     */
    private fun convertStringToBoolean(value: String): Boolean = value == "" || value == "1" || value == "true"
    private fun convertBooleanToString(value: Boolean): String = if (value) "1" else "0"

    /**
     * For "details.isUrgent" an empty value means false, unlike the other two switches, where
     * convertStringToBoolean turns "" into true.
     */
    fun rebuildSwitchItemItem(id: String, value: String, error: String = ""): SwitchItem? {
        return when (id) {
            "details.isUrgent" -> SimpleFormItemBuilder.createUrgentSwitchItems(resourceHelper, value.isNotEmpty() && convertStringToBoolean(value), true, error)
            "details.beneficiaryPrivate" -> SimpleFormItemBuilder.createBeneficiarySwitchItems(resourceHelper, convertStringToBoolean(value), error)
            "details.confident" -> SimpleFormItemBuilder.createPaymentBudgetForAnotherPersonSwitchItems(resourceHelper, convertStringToBoolean(value), error)
            else -> null
        }
    }

    /**
     * Builds a new TitleExpandableItem that keeps the title and type of the given item and takes
     * the new expanded state and closed-state texts. Nothing is written to any list here.
     */
    fun rebuildTitle(item: TitleExpandableItem, expand: Boolean, closedStateValue: String, closedStateSubvalue: String) =
        TitleExpandableItem(item.title, item.type, expand, closedStateValue, closedStateSubvalue)
}
