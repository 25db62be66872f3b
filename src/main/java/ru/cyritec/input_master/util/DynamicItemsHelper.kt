/*
 * Extension functions on the payment form's mutable list of input items. They look items up by
 * inputItemId, fill them from accounts, banks, documents and tax results, and add or remove whole
 * groups of fields as the form's state changes. Adding always follows one path: for each wanted
 * id, rebuildItem asks PaymentFormNewItemBuilder for an item only when no item with that id is on
 * the form, and the results are collected and spliced in next to an anchor id by addAfterId or
 * addBeforeId. Removal goes through checkAndRemoveItem, which deletes every item with the id, so
 * each update can be called again without adding a field that is already there.
 */
package ru.cyritec.input_master.util

import ru.cyritec.base.data.dictionary.ConfidentType
import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.util.PaymentUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base.util.isCustomLoroAccount
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.NdsResult
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumber
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.input_master.data.items.BankInputItem
import ru.cyritec.input_master.data.items.CommonInputItem
import ru.cyritec.input_master.data.items.DeclarantInputItem
import ru.cyritec.input_master.data.items.DocumentNumberItem
import ru.cyritec.input_master.data.items.IInputItem
import ru.cyritec.input_master.data.items.InnInputItem
import ru.cyritec.input_master.data.items.KBK104InputItem
import ru.cyritec.input_master.data.items.MaskedUNKInputItem
import ru.cyritec.input_master.data.items.MultilineCommonInputItem
import ru.cyritec.input_master.data.items.NdsInputItem
import ru.cyritec.input_master.data.items.PayerAccountInputItem
import ru.cyritec.input_master.data.items.PayerNameInputItem
import ru.cyritec.input_master.data.items.PickerInputItem
import ru.cyritec.input_master.data.items.PurposePaymentInputItem
import ru.cyritec.input_master.data.items.Reason106InputItem
import ru.cyritec.input_master.data.items.Status101InputItem
import ru.cyritec.input_master.data.items.simple.ButtonAttachmentsItem
import ru.cyritec.payment_models.presentation.builder.item.PayerFormItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.PaymentFormNewItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.RequisiteFormItemBuilder
import ru.cyritec.payment_models.presentation.model.BaseSimpleItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryAccountItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteUIPCodeItem

/**
 * When enabled, only "payer.account" stays enabled and every other item is disabled; for example,
 * with items payer.account, details.comment and details.ndsRate, only the first ends up enabled.
 */
fun ArrayList<IInputItem>.updateOneWindow(enable: Boolean) {
    forEach {
        // The return leaves the whole function on the first element, so with enable false no item
        // is touched; an empty list is also left unchanged.
        if (!enable) return
        it.setEnabled(it.inputItemId == "payer.account")
    }
}

/**
 * A payer INN value of exactly "0" makes the extra payer INN fields appear after the INN item; any
 * other value, including an empty one, removes them.
 */
fun ArrayList<IInputItem>.updatePayerINNItems(payment: Payment, resourceHelper: ResourceHelper) {
    val allInnItemsId = PayerFormItemBuilder.getPayerINNIds()
    val payerINN = getInputItemValue("payer.company.inn")
    if (payerINN == "0") {
        val builder = PaymentFormNewItemBuilder(resourceHelper)
        val newItems = arrayListOf<IInputItem>()
        // Ids that are already on the form produce no new item, so a repeated call with "0" does
        // not duplicate the group.
        allInnItemsId.forEach { id ->
            newItems.addAll(checkAndCreateItems(this, payment, id, builder))
        }
        addAfterId("payer.company.inn", newItems)
    } else {
        allInnItemsId.forEach { id -> checkAndRemoveItem(this, id) }
    }
}

/**
 * Fills the first InnInputItem, whatever its id, and a null value becomes an empty string.
 */
fun ArrayList<IInputItem>.updateInn(value: String?) {
    val innInputItem = filterIsInstance<InnInputItem>().firstOrNull()
    innInputItem?.setInputItemValue(value ?: "")
}

/**
 * Copies the account's rvc into the KPP field and its tin into the INN field, turning nulls into
 * empty strings and clearing any earlier error shown on those fields.
 */
fun ArrayList<IInputItem>.setAccountMetadata(account: Account) {
    val payerKppInputItem =
        filterIsInstance<CommonInputItem>().firstOrNull { it.inputItemId == "payer.company.kpp" }
    payerKppInputItem?.apply {
        value = account.rvc ?: ""
        error = ""
    }

    // The INN field is looked up as a PayerNameInputItem, so a "payer.company.inn" item of another
    // type is not updated here.
    val payerInnInputItem = filterIsInstance<PayerNameInputItem>()
        .firstOrNull { it.inputItemId == "payer.company.inn" }
    payerInnInputItem?.apply {
        value = account.tin ?: ""
        error = ""
    }
}

/**
 * Inserts the list just before the item with the given id; if no item or more than one item has
 * that id, singleOrNull gives null and the list is appended to the end.
 */
fun ArrayList<IInputItem>.addBeforeId(id: String, list: ArrayList<IInputItem>) {
    val indexAfterItem = singleOrNull { it.inputItemId == id }
        ?.let { indexOf(it) }
    // With an empty list, addAll returns false, so the elvis branch also runs, but it adds
    // nothing.
    indexAfterItem?.let {
        addAll(it, list)
    } ?: addAll(list)
}

/**
 * Inserts the list right after the anchor: for items a, b, c and anchor b, the index is 1, the
 * list goes in at 2 and the result is a, b, x, c. A missing or repeated anchor appends to the end
 * instead.
 */
fun ArrayList<IInputItem>.addAfterId(id: String, list: ArrayList<IInputItem>) {
    val indexAfterItem = singleOrNull { it.inputItemId == id }
        ?.let { indexOf(it) }
    indexAfterItem?.let {
        addAll(it + 1, list)
    } ?: addAll(list)
}

/**
 * Hands the contract number list to the masked UNK field, matched by its id property rather than
 * inputItemId; nothing happens if that field is not on the form.
 */
fun ArrayList<IInputItem>.addUNKList(unkList: List<ContractUniqueNumber>) {
    val unkInputItem =
        filterIsInstance<MaskedUNKInputItem>().firstOrNull { it.id == "details.currencyControl.unk" }
    unkInputItem?.setUNKList(unkList)
}

/**
 * Returns the converted items for a missing id, or an empty list when the id is already present or
 * the builder offers no item for it, so callers can always addAll the result.
 */
private fun checkAndCreateItems(
    infos: ArrayList<IInputItem>,
    payment: Payment,
    itemId: String,
    builder: PaymentFormNewItemBuilder
): List<IInputItem> {
    return rebuildItem(infos, payment, itemId, builder)
        ?.toInputItem(payment = payment) ?: listOf()
}

private fun checkItemById(
    infos: ArrayList<IInputItem>,
    itemId: String
): Boolean = infos.any { it.inputItemId == itemId }

/**
 * Removes every item with the id, including duplicates.
 */
private fun checkAndRemoveItem(
    infos: ArrayList<IInputItem>,
    itemId: String
) {
    if (checkItemById(infos, itemId)) {
        infos.removeAll { it.inputItemId == itemId }
    }
}

/**
 * Tries the builder's switch item first, then its select item, then its plain item, each with an
 * empty starting value; the first non-null result is returned. An id already on the form yields
 * null without calling the builder.
 */
private fun rebuildItem(
    infos: ArrayList<IInputItem>,
    payment: Payment,
    itemId: String,
    builder: PaymentFormNewItemBuilder
): BaseSimpleItem? {
    return if (!checkItemById(infos, itemId)) {
        builder.rebuildSwitchItemItem(itemId, "")
            ?: builder.rebuildSelectItemItem(payment, itemId, "")
            ?: builder.rebuildItem(payment, itemId, "")
    } else {
        null
    }
}

/**
 * Enabling adds the beneficiary fields after RequisiteFormItemBuilder.beneficiaryPartAfterId.
 * Disabling makes sure the purpose field exists and then removes every beneficiary field.
 */
fun ArrayList<IInputItem>.updateBeneficiaryItemsState(
    payment: Payment,
    isEnable: Boolean,
    recipientAccount: String,
    resourceHelper: ResourceHelper
) {
    if (isEnable) {
        val builder = PaymentFormNewItemBuilder(resourceHelper)
        val newItems = arrayListOf<IInputItem>()
        RequisiteFormItemBuilder.beneficiaryIds.forEach { itemId ->
            if (itemId == "details.beneficiary.account" && recipientAccount.isCustomLoroAccount()) {
                rebuildItem(this, payment, itemId, builder)
                    ?.apply {
                        if (this is RequisiteBeneficiaryAccountItem) {
                            simpleAccount = false
                        }
                    }
                    ?.toInputItem(payment = payment)
                    ?.let { item -> newItems.addAll(item) }
            } else {
                newItems.addAll(checkAndCreateItems(this, payment, itemId, builder))
            }
        }
        addAfterId(RequisiteFormItemBuilder.beneficiaryPartAfterId, newItems)
    } else {
        // The outer check already proves that "details.comment" is missing, so it is built against
        // the empty newItems list, which always passes the presence check inside.
        if (!any { it.inputItemId == "details.comment" }) {
            val newItems = arrayListOf<IInputItem>()
            val builder = PaymentFormNewItemBuilder(resourceHelper)
            newItems.addAll(
                checkAndCreateItems(
                    newItems,
                    payment,
                    "details.comment",
                    builder
                )
            )
            // The purpose field is placed after the NDS rate item, or at the end if that anchor is
            // missing.
            addAfterId("details.ndsRate", newItems)
        }
        RequisiteFormItemBuilder.beneficiaryIds.forEach { itemId ->
            checkAndRemoveItem(this, itemId)
        }
    }
}

/**
 * Currency control fields are shown when either the payer or the beneficiary is a resident, and
 * all of them are removed only when neither is.
 */
fun ArrayList<IInputItem>.updateCurrencyControlItemsState(
    payment: Payment,
    isResident: Boolean,
    isBeneficiaryResident: Boolean,
    currencyControlFlag: Boolean,
    resourceHelper: ResourceHelper,
    unkList: List<ContractUniqueNumber>
) {
    if (isResident || isBeneficiaryResident) {
        val builder = PaymentFormNewItemBuilder(resourceHelper)
        val newItems = arrayListOf<IInputItem>()
        // Between-accounts payments from a resident company add nothing, and from a non-resident
        // company add only the KVVO field. All other payments take their ids from the builder
        // based on beneficiary residency and the control flag.
        if (payment == Payment.BETWEEN_ACCOUNTS && CompanyStorage.isResident()) {
            // Для между счетов и резидентов не показывается блок "Контроль валют"
        } else if (payment == Payment.BETWEEN_ACCOUNTS && !CompanyStorage.isResident()) {
            newItems.addAll(checkAndCreateItems(this, payment, "details.currencyControl.kvvo", builder))
        } else {
            RequisiteFormItemBuilder.getCurrencyControlIds(isBeneficiaryResident, currencyControlFlag)
                .forEach { itemId ->
                    newItems.addAll(checkAndCreateItems(this, payment, itemId, builder))
                }
        }
        // The anchor depends on the payment type. The UNK list is handed over after insertion so
        // that a newly created UNK field also receives it.
        addAfterId(RequisiteFormItemBuilder.getCurrencyControlPartAfterId(payment), newItems)
        addUNKList(unkList)
    } else {
        RequisiteFormItemBuilder.currencyControlAllIds.forEach { itemId ->
            checkAndRemoveItem(this, itemId)
        }
    }
}

/**
 * Adds or removes the fields that depend on the UNK value. isShowExpectDate is read from the KVVO
 * value before anything changes, so both branches use the same decision.
 */
fun ArrayList<IInputItem>.updateCurrencyControlItemsStateByUNK(
    payment: Payment,
    resourceHelper: ResourceHelper
) {
    val isShowExpectDate = PaymentUtil.isShowExpectDate(getInputItemValue("details.currencyControl.kvvo"))
    if (getInputItemValue("details.currencyControl.unk").isNotEmpty()) {
        val builder = PaymentFormNewItemBuilder(resourceHelper)
        val newItems = arrayListOf<IInputItem>()
        RequisiteFormItemBuilder.currencyControlUNKDependentIds.forEach { itemId ->
            newItems.addAll(checkAndCreateItems(this, payment, itemId, builder))
        }
        // newItems is cleared only after addAll has copied its items into the form, so reusing the
        // list for the expected date leaves the inserted fields in place.
        addAfterId("details.currencyControl.unk", newItems)
        if (isShowExpectDate) {
            newItems.clear()
            newItems.addAll(
                checkAndCreateItems(
                    this,
                    payment,
                    "details.currencyControl.expectDate",
                    builder
                )
            )
            // The expected date goes after the amount field, which is one of the UNK-dependent
            // fields just added, or at the end if that field is not there.
            addAfterId("details.currencyControl.amount", newItems)
        }
    } else {
        val fieldsToRemove = RequisiteFormItemBuilder.currencyControlUNKDependentIds
        // When KVVO calls for an expected date, an empty UNK removes that date together with the
        // UNK-dependent fields.
        if (isShowExpectDate) {
            fieldsToRemove.add("details.currencyControl.expectDate")
        }
        fieldsToRemove.forEach { itemId -> checkAndRemoveItem(this, itemId) }
    }
}

/**
 * select may be null, so only an explicit true shows the block, while null or false removes all
 * six related fields. A missing type item counts as not individual.
 */
fun ArrayList<IInputItem>.updateBeneficiaryPrivateItemsState(
    resourceHelper: ResourceHelper,
    payment: Payment
) {
    val isChecked = getBeneficiaryPrivateItemsItem()?.select
    val isIndividual = getRecipientBeneficiaryPrivateTypeItem()?.isIndividual() ?: false
    if (isChecked == true) {
        val builder = PaymentFormNewItemBuilder(resourceHelper)
        val types = arrayListOf<IInputItem>()
        // Type, name and reason are inserted together after the switch, in that order; fields
        // already present are skipped.
        types.addAll(checkAndCreateItems(this, payment, "details.beneficiaryPrivate.type", builder))
        types.addAll(checkAndCreateItems(this, payment, "details.beneficiaryPrivate.name", builder))
        types.addAll(checkAndCreateItems(this, payment, "details.beneficiaryPrivate.reason", builder))
        addAfterId("details.beneficiaryPrivate", types)
        // Drops the field that does not fit the current kind before adding the one that does. For
        // example, switching to individual removes the INN and "beneficiaryPrivate.check" and adds
        // the birthday, giving type, name, birthday, reason.
        if (!isIndividual) {
            checkAndRemoveItem(this, "details.beneficiaryPrivate.birthday")
        } else {
            checkAndRemoveItem(this, "details.beneficiaryPrivate.inn")
            checkAndRemoveItem(this, "beneficiaryPrivate.check")
        }
        types.clear()
        val additionalItem = if (!isIndividual) {
            checkAndCreateItems(this, payment, "details.beneficiaryPrivate.inn", builder)
        } else {
            checkAndCreateItems(this, payment, "details.beneficiaryPrivate.birthday", builder)
        }
        types.addAll(additionalItem)
        // The INN or birthday goes right after the name field, or at the end if the name field is
        // missing or repeated.
        addAfterId("details.beneficiaryPrivate.name", types)
    } else {
        checkAndRemoveItem(this, "details.beneficiaryPrivate.type")
        checkAndRemoveItem(this, "details.beneficiaryPrivate.name")
        checkAndRemoveItem(this, "details.beneficiaryPrivate.inn")
        checkAndRemoveItem(this, "beneficiaryPrivate.check")
        checkAndRemoveItem(this, "details.beneficiaryPrivate.birthday")
        checkAndRemoveItem(this, "details.beneficiaryPrivate.reason")
    }
}

/**
 * Every DocumentNumberItem takes the document number and stores the requisites under key in its
 * docMap, and the creation date picker receives the document's date.
 */
fun ArrayList<IInputItem>.updateDocumentMetadata(key: Long, value: DocRequisites) {
    //обновляем номер документа
    //обновляем docKey
    filterIsInstance<DocumentNumberItem>().forEach {
        it.value = value.number
        it.docMap[key] = value
    }

    //обновляем дату
    filterIsInstance<PickerInputItem>().firstOrNull { it.inputItemId == "document.createDate" }?.let {
        it.value = value.createDate
    }
}

/**
 * Each document number item gets the given map assigned as its docMap.
 */
fun ArrayList<IInputItem>.updateDocumentsMetadata(docMap: HashMap<Long, DocRequisites>) {
    filterIsInstance<DocumentNumberItem>().forEach {
        it.docMap = docMap
    }
}

/**
 * Passes the computed NDS amount (empty when null), the rate and the currency to the NDS rate
 * field, if it is present.
 */
fun ArrayList<IInputItem>.updateNdsMetadata(
    ndsResult: NdsResult,
    currency: String
) {
    filterIsInstance<NdsInputItem>()
        .firstOrNull { it.inputItemId == "details.ndsRate" }
        ?.apply {
            setAmount(ndsResult.ndsAmount ?: "", ndsResult.ndsRate, currency)
        }

}

/**
 * Decides whether the urgency switch belongs on the form, then adds it after the expected date
 * field or removes it.
 */
fun ArrayList<IInputItem>.updateUrgent(
    resourceHelper: ResourceHelper,
    payment: Payment,
    bankDefault: Bank,
    isUrgent: Boolean
) {
    val isNeedAddUrgentItem = when (payment) {
        Payment.LEGAL_ENTITY -> {
            // For a legal entity payment, the switch is needed when the beneficiary bank is blank
            // or differs from the default bank. Correspondent accounts are compared with dots
            // removed, so "3010.1" equals "30101". With no bank item, isUrgent decides.
            val beneficiaryBankItem = firstOrNull { it is BankInputItem } as? BankInputItem
            beneficiaryBankItem?.let {
                val isSameBIC = bankDefault.bankCorrAccount.replace(".", "") == it.bankCorrAccount.replace(".", "") &&
                        bankDefault.bankName == it.bankName && bankDefault.bankBicCode == it.bicCode
                val isEmpty = it.bankName.isEmpty() && it.bankCorrAccount.isEmpty() && it.bicCode.isEmpty()
                isEmpty || !isSameBIC
            } ?: isUrgent
        }

        // Individual and between-accounts payments follow isUrgent; every other payment type never
        // gets the switch, and an existing one is removed.
        Payment.INDIVIDUAL,
        Payment.BETWEEN_ACCOUNTS -> isUrgent

        else -> false
    }

    if (isNeedAddUrgentItem) {
        val builder = PaymentFormNewItemBuilder(resourceHelper)
        val newItems = arrayListOf<IInputItem>()
        newItems.addAll(checkAndCreateItems(this, payment, "details.isUrgent", builder))
        addAfterId("details.expectDate", newItems)
    } else {
        checkAndRemoveItem(this, "details.isUrgent")
    }
}

/**
 * Only a PurposePaymentInputItem with id "details.comment" receives the text; nothing happens if
 * it is absent.
 */
fun ArrayList<IInputItem>.updatePurposeValue(purpose: String) {
    filterIsInstance<PurposePaymentInputItem>().firstOrNull {it.inputItemId == "details.comment"}?.apply {
        setInputItemValue(purpose)
    }
}

/**
 * Passes the prompt together with the purpose text it was built for to the purpose field.
 */
fun ArrayList<IInputItem>.updatePurposePrompt(prompt: String, originalPurpose: String) {
    filterIsInstance<PurposePaymentInputItem>().firstOrNull {it.inputItemId == "details.comment"}?.apply {
        setPromptPurpose(prompt, originalPurpose)
    }
}

/**
 * Refreshes the value list of the reason dictionary field, matched by its id property.
 */
fun ArrayList<IInputItem>.updateDictionary106State(newItems: ArrayList<Item>) {
    val dictionary106Item =
        filterIsInstance<Reason106InputItem>().firstOrNull { it.id == "details.reason" }
    dictionary106Item?.updateValuesLis(newItems)
}

/**
 * Between-accounts payments are left untouched.
 */
fun ArrayList<IInputItem>.updateKVVOState(payment: Payment, resourceHelper: ResourceHelper) {
    if (payment == Payment.BETWEEN_ACCOUNTS) {
        return
    }

    // For a payment to an individual from a non-resident company, the KVVO value alone decides
    // whether the expected date follows the KVVO field; non-residents stop right after this step.
    if (payment == Payment.INDIVIDUAL && !CompanyStorage.isResident()) {
        if (PaymentUtil.isShowExpectDate(getInputItemValue("details.currencyControl.kvvo"))) {
            val builder = PaymentFormNewItemBuilder(resourceHelper)
            val newItems = arrayListOf<IInputItem>()
            newItems.addAll(checkAndCreateItems(this, payment, "details.currencyControl.expectDate", builder))
            addAfterId("details.currencyControl.kvvo", newItems)
        } else {
            checkAndRemoveItem(this, "details.currencyControl.expectDate")
        }
    }

    if (!CompanyStorage.isResident()) {
        return
    }

    // For residents, if the UNK field is already on the form, the expected date is only removed
    // when KVVO no longer calls for it and is never added here;
    // updateCurrencyControlItemsStateByUNK handles that case.
    val isShowUNK =
        firstOrNull { it.inputItemId == "details.currencyControl.unk" } != null
    if (isShowUNK) {
        if (!PaymentUtil.isShowExpectDate(getInputItemValue("details.currencyControl.kvvo"))) {
            checkAndRemoveItem(this, "details.currencyControl.expectDate")
        }
        return
    }

    // With no UNK field yet, KVVO decides: both UNK and expected date are inserted after KVVO in
    // that order, or both are removed.
    if (PaymentUtil.isShowExpectDate(getInputItemValue("details.currencyControl.kvvo"))) {
        val builder = PaymentFormNewItemBuilder(resourceHelper)
        val newItems = arrayListOf<IInputItem>()
        newItems.addAll(checkAndCreateItems(this, payment, "details.currencyControl.unk", builder))
        newItems.addAll(checkAndCreateItems(this, payment, "details.currencyControl.expectDate", builder))
        addAfterId("details.currencyControl.kvvo", newItems)
    } else {
        checkAndRemoveItem(this, "details.currencyControl.expectDate")
        checkAndRemoveItem(this, "details.currencyControl.unk")
    }
}

/**
 * The declarant field exists only for budget payments whose status requires it, and any other case
 * removes it.
 */
fun ArrayList<IInputItem>.updateDeclarantItem(payment: Payment, resourceHelper: ResourceHelper) {
    val currentStatus = getStatus101Item()?.getInputItemValue() ?: ""
    if (payment == Payment.PAYMENT_BUDGET && PaymentUtil.isShowDeclarantField(currentStatus)) {
        val payerNameItem = getInputItemValue("payer.company.name").length
        val declarantItem = getDeclarantItem()
        // The declarant's length limit is what remains of the shared maximum after the payer name.
        // For example, a maximum of 100 and a 30-character name give 70, and a name longer than
        // the maximum gives a negative limit that is passed on as is.
        val restMaxLength = PaymentUtil.getDeclarantMaxLength() - payerNameItem
        // An existing field only has its size check replaced; a new one gets the same check and
        // goes before "details.confident", or at the end if that anchor is missing.
        if (declarantItem != null) {
            declarantItem.replaceMandatorySizeCheckOption(0, restMaxLength, true)
        } else {
            val builder = PaymentFormNewItemBuilder(resourceHelper)
            val newItems = arrayListOf<IInputItem>()
            newItems.addAll(
                checkAndCreateItems(
                    this, payment, "details.declarant", builder
                )
            )
            (newItems.firstOrNull() as? DeclarantInputItem)?.let {
                it.replaceMandatorySizeCheckOption(0, restMaxLength, true)
            }
            addBeforeId("details.confident", newItems)
        }
    } else {
        checkAndRemoveItem(this, "details.declarant")
    }
}

fun ArrayList<IInputItem>.getStatus101Item(): Status101InputItem? {
    return filterIsInstance<Status101InputItem>().firstOrNull { it.inputItemId == "details.status" }
}

fun ArrayList<IInputItem>.getDeclarantItem(): DeclarantInputItem? {
    return filterIsInstance<DeclarantInputItem>().firstOrNull { it.inputItemId == "details.declarant" }
}

/**
 * Uses a safe cast, so a "details.comment" item of another type gives null.
 */
fun ArrayList<IInputItem>.getPurposePaymentItem(): PurposePaymentInputItem? {
    return firstOrNull { it.inputItemId == "details.comment" } as? PurposePaymentInputItem
}

/**
 * Shows the address field after the KPP field only for an individual confident type, and removes
 * it otherwise.
 */
fun ArrayList<IInputItem>.updatePaymentBudgetForAnotherPersonAddressItem(
    payment: Payment,
    confidentTypeValue: String,
    resourceHelper: ResourceHelper
) {
    if (ConfidentType.isIndividualType(confidentTypeValue)) {
        val newItems = arrayListOf<IInputItem>()
        newItems.addAll(
            checkAndCreateItems(
                this, payment, "details.confident.address", PaymentFormNewItemBuilder(resourceHelper)
            )
        )
        addAfterId("details.confident.kpp", newItems)
    } else {
        checkAndRemoveItem(this, "details.confident.address")
    }
}

fun ArrayList<IInputItem>.updatePaymentBudgetForAnotherPersonItemsState(
    payment: Payment,
    itemId: String,
    isEnable: Boolean,
    confidentTypeValue: String,
    resourceHelper: ResourceHelper,
) {
    // Builds the missing fields for paying on behalf of another person in a fixed order, with the
    // address only for an individual type, and inserts them as one block after itemId. Disabling
    // removes all eight fields.
    if (isEnable) {
        val builder = PaymentFormNewItemBuilder(resourceHelper)
        val newItems = arrayListOf<IInputItem>()
        newItems.addAll(checkAndCreateItems(this, payment, "details.confident.type", builder))
        newItems.addAll(checkAndCreateItems(this, payment, "details.confident.name", builder))
        newItems.addAll(checkAndCreateItems(this, payment, "details.confident.inn", builder))
        newItems.addAll(checkAndCreateItems(this, payment, "details.confident.kpp", builder))
        if (ConfidentType.isIndividualType(confidentTypeValue)) {
            newItems.addAll(checkAndCreateItems(this, payment, "details.confident.address", builder))
        } else {
            checkAndRemoveItem(this, "details.confident.address")
        }
        newItems.addAll(checkAndCreateItems(this, payment, "details.confident.proxyNumber", builder))
        newItems.addAll(checkAndCreateItems(this, payment, "details.confident.proxyDate", builder))
        newItems.addAll(checkAndCreateItems(this, payment, "details.confident.isResident", builder))
        addAfterId(itemId, newItems)
    } else {
        checkAndRemoveItem(this, "details.confident.address")
        checkAndRemoveItem(this, "details.confident.inn")
        checkAndRemoveItem(this, "details.confident.kpp")
        checkAndRemoveItem(this, "details.confident.name")
        checkAndRemoveItem(this, "details.confident.proxyDate")
        checkAndRemoveItem(this, "details.confident.proxyNumber")
        checkAndRemoveItem(this, "details.confident.type")
        checkAndRemoveItem(this, "details.confident.isResident")
    }
}

fun ArrayList<IInputItem>.getKBK104Item(): KBK104InputItem? {
    return filterIsInstance<KBK104InputItem>().firstOrNull { it.inputItemId == "details.kbk" }
}

/**
 * The KBK field's keyboard depends on the recipient account value currently on the form.
 */
fun ArrayList<IInputItem>.updateKBK104KeyboardType() {
    val recipientAccount = getRecipientAccountItemValue()
    getKBK104Item()?.updateKeyboardType(recipientAccount)
}

/**
 * Returns a new empty list when the form has no attachments button item.
 */
fun ArrayList<IInputItem>.getAttachments(): ArrayList<Attachment> {
    return filterIsInstance<ButtonAttachmentsItem>().firstOrNull()?.getAttachments() ?: arrayListOf()
}

/**
 * Both the company name and the individual full name fields get the value if present, and null
 * becomes an empty string.
 */
fun ArrayList<IInputItem>.updateRecipientName(value: String?) {
    // для юников
    filterIsInstance<MultilineCommonInputItem>().firstOrNull { it.inputItemId == "recipient.company.name" }
        ?.apply {
            setInputItemValue(value ?: "")
        }

    // для ФЛ
    filterIsInstance<MultilineCommonInputItem>().firstOrNull { it.inputItemId == "recipient.individual.fullname" }
        ?.apply {
            setInputItemValue(value ?: "")
        }
}

/**
 * These setters match by id only, so any item type with the id is updated, and null becomes an
 * empty string.
 */
fun ArrayList<IInputItem>.updateRecipientAddress(value: String?) {
    firstOrNull { it.inputItemId == "recipient.individual.address" }
        ?.apply {
            setInputItemValue(value ?: "")
        }
}

fun ArrayList<IInputItem>.updateRecipientRvc(value: String?) {
    firstOrNull { it.inputItemId == "recipient.company.kpp" }
        ?.apply {
            setInputItemValue(value ?: "")
        }
}

fun ArrayList<IInputItem>.updateRecipientAccount(value: String?) {
    firstOrNull { it.inputItemId == "recipient.account" }
        ?.apply {
            setInputItemValue(value ?: "")
        }
}

/**
 * Adds a mandatory check to the UIP code only if it has none, so repeated calls do not stack
 * checks. When the recipient account no longer requires a UIP code, all mandatory checks are
 * removed.
 */
fun ArrayList<IInputItem>.updateUipMandatory() {
    val uipCode = firstOrNull { it.inputItemId == "details.uipCode" } as? CommonInputItem
    uipCode?.let {
        val recipientAccount = getRecipientAccountItemValue()
        val isUIPManadatory = RequisiteUIPCodeItem.uipMandatory(recipientAccount)
        if (isUIPManadatory) {
            if (uipCode.checkOptions.firstOrNull { it.mandatory } == null) {
                uipCode.setMandatoryCheckOption()
            }
        } else {
            uipCode.checkOptions.removeAll(uipCode.checkOptions.filter { it.mandatory })
        }
    }
}

/**
 * Selects the bank in the first bank field, uses it as the initial value when the field's list is
 * empty, and shows the bank name as the field text.
 */
fun ArrayList<IInputItem>.setBank(bank: Bank) {
    val bankItem = filterIsInstance<BankInputItem>().firstOrNull()

    bankItem?.apply {
        selectItem(Item(bank.bankName, bank.bankBicCode, bank.bankCorrAccount))
        setInitValueForEmptyList(Item(bank.bankName, bank.bankBicCode, bank.bankCorrAccount))
        setInputItemValue(bank.bankName)
    }
}

fun ArrayList<IInputItem>.updateAccountMetadata(
    company: CompanyPay,
    accounts: List<Account>
) {
    // The payer account field lists only accounts marked for the payer. The recipient account
    // field is first cleared and given an empty account, then lists accounts marked for the
    // recipient. Any other account field gets the full list.
    filterIsInstance<PayerAccountInputItem>().forEach {
        val accountForType = when (it.inputItemId) {
            "payer.account" -> {
                accounts.filter { account -> account.isForPaymentPayer }
            }

            "recipient.account" -> {
                it.apply {
                    value = ""
                    account = it.createEmptyAccount()
                }
                accounts.filter { account -> account.isForPaymentRecipient }
            }

            else -> {
                accounts
            }
        }
        it.setAccountList(accountForType)
    }

    // Every payer name field gets the company and the full account list keyed by the company's id.
    filterIsInstance<PayerNameInputItem>().forEach {
        it.apply {
            this.company = company
            setAccountList(company.companyId, accounts)
        }
    }
}
