/*
 * Extension functions that change a payment form's list of DiffUtilItem rows in place. Rows are
 * found by string id, or by title type, and either have a flag or value set on them or are
 * replaced by a new instance at the same index. The higher-level helpers work out a visibility
 * rule from the payment type, whether the transfer stays inside the bank, a switch, or a field's
 * value. They then pass that result to changeVisibleItem for each affected id. A missing id or a
 * row of the wrong type is ignored, because every lookup stops at the first match or at null.
 */
package ru.cyritec.payment_models.presentation.util

import ru.cyritec.base.data.dictionary.BeneficiaryPrivateTypeDictionary
import ru.cyritec.base.data.dictionary.ConfidentType
import ru.cyritec.base.ui.payment.NdsUIUtil
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.payment_models.presentation.builder.item.PayerFormItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.RequisiteFormItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.getItemById
import ru.cyritec.payment_models.presentation.builder.item.getItemValueById
import ru.cyritec.payment_models.presentation.builder.item.getSwitchItemById
import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseSimpleItem
import ru.cyritec.payment_models.presentation.model.ButtonItem
import ru.cyritec.payment_models.presentation.model.SelectItem
import ru.cyritec.payment_models.presentation.model.SwitchItem
import ru.cyritec.payment_models.presentation.model.TitleExpandableItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientAccountItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteNDSItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisitePurposePaymentItem

/**
 * Only BaseSimpleItem rows are searched and only the first one with a matching id is changed, so a
 * missing id or a row of another type leaves the list as it was.
 */
fun ArrayList<DiffUtilItem>.changeVisibleItem(itemId: String, isVisible: Boolean) {
    filterIsInstance<BaseSimpleItem>().firstOrNull { it.id == itemId }?.let { it.isShow = isVisible }
}

/**
 * Uses the same first-match lookup as changeVisibleItem, but sets the editable flag instead.
 */
fun ArrayList<DiffUtilItem>.changeEditableItem(itemId: String, isEditable: Boolean) {
    filterIsInstance<BaseSimpleItem>().firstOrNull { it.id == itemId }?.let { it.editable = isEditable }
}

fun ArrayList<DiffUtilItem>.changeUrgentVisibleItems(
    isInsideBank: Boolean,
    payment: Payment
) {
    // The urgent row is shown only for LEGAL_ENTITY, INDIVIDUAL and BETWEEN_ACCOUNTS payments that
    // leave the bank. For example, INDIVIDUAL with isInsideBank=false shows it and
    // isInsideBank=true hides it. Every other payment, PAYMENT_BUDGET included, always hides it.
    when (payment) {
        Payment.LEGAL_ENTITY, Payment.INDIVIDUAL, Payment.BETWEEN_ACCOUNTS -> changeVisibleItem(
            "details.isUrgent",
            !isInsideBank
        )
        Payment.PAYMENT_BUDGET -> changeVisibleItem("details.isUrgent", false)
        else -> changeVisibleItem("details.isUrgent", false)
    }
}

fun ArrayList<DiffUtilItem>.changeInsideBankVisibleItems(
    isInsideBank: Boolean,
    payment: Payment
) {
    // The bank name is hidden for transfers inside the bank. The INDIVIDUAL INN and address rows
    // below follow the same rule.
    this.changeVisibleItem("recipient.bank.name", !isInsideBank)
    if (payment == Payment.INDIVIDUAL) {
        this.changeVisibleItem("recipient.individual.inn", !isInsideBank)
        this.changeVisibleItem("recipient.individual.address", !isInsideBank)
    }
    // For these two payments the account row's listAccounts flag copies isInsideBank, so the
    // account input changes together with the urgent row.
    if (payment == Payment.INDIVIDUAL || payment == Payment.BETWEEN_ACCOUNTS) {
        this.changeVisibleItem("details.isUrgent", !isInsideBank)
        (this.getItemById("recipient.account") as? RecipientAccountItem)?.listAccounts = isInsideBank
    }
}

fun ArrayList<DiffUtilItem>.changeConfidentVisibleItems(visible: Boolean) {
    // If the type row is missing, an empty string is passed to ConfidentType.isIndividualType.
    val confidentType = this.getItemById("details.confident.type")?.value.orEmpty()
    // The address depends on both the master flag and the chosen type, while every other confident
    // row follows the flag alone.
    this.changeVisibleItem(
        "details.confident.address",
        visible && ConfidentType.isIndividualType(confidentType)
    )
    this.changeVisibleItem("details.confident.inn", visible)
    this.changeVisibleItem("details.confident.kpp", visible)
    this.changeVisibleItem("details.confident.name", visible)
    this.changeVisibleItem("details.confident.proxyDate", visible)
    this.changeVisibleItem("details.confident.proxyNumber", visible)
    this.changeVisibleItem("details.confident.type", visible)
    this.changeVisibleItem("details.confident.isResident", visible)
}

fun ArrayList<DiffUtilItem>.changeCurrencyControlUNKDependentVisibleItems() {
    // The dependent rows appear only once the unk field has a non-empty value.
    val visible = getItemValueById("details.currencyControl.unk").isNotEmpty()
    RequisiteFormItemBuilder.currencyControlUNKDependentIds.forEach { id ->
        this.changeVisibleItem(id, visible)
    }
}

fun ArrayList<DiffUtilItem>.clearRecipientAccountValue() {
    (this.getItemById("recipient.account") as? RecipientAccountItem)?.let {
        // The row is rebuilt with an empty value but keeps its hint, listAccounts and error.
        // replaceItem then puts it at the same index.
        this.replaceItem(
            RecipientAccountItem("", it.hint, it.listAccounts, it.error)
        )
    }
}

fun ArrayList<DiffUtilItem>.changeBeneficiaryPrivateVisibleItems(
    beneficiaryPrivateVisible: Boolean,
    type: String
) {
    val isIndividualType =
        BeneficiaryPrivateTypeDictionary.isIndividual(type)
    this.changeVisibleItem(
        "details.beneficiaryPrivate.type",
        beneficiaryPrivateVisible
    )
    this.changeVisibleItem(
        "details.beneficiaryPrivate.name",
        beneficiaryPrivateVisible
    )
    // When the block is visible, INN and birthday exclude each other: a non-individual type shows
    // INN and an individual type shows birthday. When the block is hidden, both are hidden.
    this.changeVisibleItem(
        "details.beneficiaryPrivate.inn",
        beneficiaryPrivateVisible && !isIndividualType
    )
    // The check row is hidden whatever the arguments are.
    this.changeVisibleItem("beneficiaryPrivate.check", false)
    this.changeVisibleItem(
        "details.beneficiaryPrivate.birthday",
        beneficiaryPrivateVisible && isIndividualType
    )
    this.changeVisibleItem(
        "details.beneficiaryPrivate.reason",
        beneficiaryPrivateVisible
    )

}

fun ArrayList<DiffUtilItem>.replaceTitleItem(
    newItem: TitleExpandableItem
) {
    // Uses the index of the first title whose type matches. If none matches, the list is left
    // unchanged and newItem is dropped, not appended.
    val i = filter { it is TitleExpandableItem && it.type == newItem.type }.map { indexOf(it) }.firstOrNull()
    if (i != null) {
        this[i] = newItem
    }
}

fun ArrayList<DiffUtilItem>.replaceItem(
    newItem: BaseItem
) {
    // Matches on id among BaseItem rows only. A new item whose id is not in the list is discarded.
    val i = filter { it is BaseItem && it.id == newItem.id }.map { indexOf(it) }.firstOrNull()
    if (i != null) {
        this[i] = newItem
    }
}

fun ArrayList<DiffUtilItem>.replaceItem(
    newItem: ButtonItem
) {
    val i = filter { it is ButtonItem && it.id == newItem.id }.map { indexOf(it) }.firstOrNull()
    if (i != null) {
        this[i] = newItem
    }
}

fun ArrayList<DiffUtilItem>.replaceItem(
    newItem: SwitchItem,
    isSelected: Boolean
) {
    val i = filter { it is SwitchItem && it.id == newItem.id }.map { indexOf(it) }.firstOrNull()
    if (i != null) {
        // The selection is written to newItem only when a match exists, so on a miss the caller's
        // item is left untouched.
        newItem.select = isSelected
        this[i] = newItem
    }
}

fun ArrayList<DiffUtilItem>.replaceItem(
    newItem: SelectItem,
    forSelect: Boolean,
) {
    val i = filter { it is SelectItem && it.id == newItem.id }.map { indexOf(it) }.firstOrNull()
    if (i != null) {
        // As with the switch overload, positiveSelect is set only when a matching SelectItem is
        // found.
        newItem.positiveSelect = forSelect
        this[i] = newItem
    }
}

fun ArrayList<DiffUtilItem>.updatePayerINNVisibleItems() {
    // The INN-dependent rows show only when the INN value is exactly "0". Any other value,
    // including an empty one, hides them.
    val visible = getItemValueById("payer.company.inn") == "0"
    PayerFormItemBuilder.getPayerINNIds().forEach { id ->
        this.changeVisibleItem(id, visible)
    }
}

fun ArrayList<DiffUtilItem>.changeBeneficiaryPurposeEditable(editable: Boolean) {
    this.changeEditableItem("details.comment", editable)
}

fun ArrayList<DiffUtilItem>.setPurposePrompt(prompt: String) {
    (this.getItemById("details.comment") as RequisitePurposePaymentItem?)?.let { item ->
        item.purposePrompt = prompt
        // The prompt is written both as the prompt and as the current purpose, so any text already
        // typed is overwritten.
        item.purpose = prompt
    }
}

fun ArrayList<DiffUtilItem>.setPurposePromptMaxSize(isDeclarant: Boolean) {
    this.getItemById("details.comment")?.let { item ->
        item.maxSize = if (isDeclarant) {
            254
        } else {
            210
        }
    }
}

fun ArrayList<DiffUtilItem>.updateConfidentAddressVisibleItems() {
    // A missing switch counts as off, which hides the address. Apart from that, the rule matches
    // changeConfidentVisibleItems.
    val isConfident = getSwitchItemById("details.confident")?.select ?: false
    val confidentType = this.getItemById("details.confident.type")?.value.orEmpty()
    this.changeVisibleItem(
        "details.confident.address",
        isConfident && ConfidentType.isIndividualType(confidentType)
    )
}

fun ArrayList<DiffUtilItem>.setNdsPurposeLegal(payment: Payment) {
    // Only legal-entity payments get the default, and both value and percent receive the same
    // default.
    if (payment == Payment.LEGAL_ENTITY) {
        (getItemById("details.ndsRate") as? RequisiteNDSItem)?.let {
            it.value = NdsUIUtil.getNDSMasterDefaultValue()
            it.percent = NdsUIUtil.getNDSMasterDefaultValue()
        }
    }
}
