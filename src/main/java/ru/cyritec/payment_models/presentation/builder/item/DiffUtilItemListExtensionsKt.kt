/*
 * Lookup and edit helpers over the flat list of form rows that the adapter diffs. Rows are matched
 * by their id() string, the first match wins, and a safe cast returns null both when no row has
 * that id and when the row is of another type. getItemById also drops rows whose isShow is false.
 * The value getters build on that: getItemValueByIdOrNull reads the value, getItemValueById turns
 * null into an empty string, and getItemValueByIdOrEmptyNull turns an empty value into null. The
 * typed properties do not check isShow.
 */
package ru.cyritec.payment_models.presentation.builder.item

import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.SelectItem
import ru.cyritec.payment_models.presentation.model.SwitchItem
import ru.cyritec.payment_models.presentation.model.payer.PayerNameItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientAddressItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientBankItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientNameItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateTypeItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDocumentDateItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDocumentNumberItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteExpectedDurationItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteNDSItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisitePurposePaymentItem

/**
 * Appends the built attachment row at the end of the list and does not check for a duplicate id.
 */
fun ArrayList<DiffUtilItem>.addAttachment(
    attachment: Attachment,
    error: String = "",
    posPrevNext: Pair<Boolean, Boolean>
) {
    add(SimpleFormItemBuilder.createAttachmentItem(attachment, error, posPrevNext))
}

/**
 * Removes only the first row whose id matches, and does nothing if no row matches.
 */
fun ArrayList<DiffUtilItem>.deleteAttachment(
    localId: String
) {
    find { item -> item.id() == localId }
        ?.let { remove(it) }
}

/**
 * These hard-coded ids must equal the ids the rows were built with, or the lookup silently gives
 * null.
 */
val List<DiffUtilItem>.numberDocument
    get() = find { item -> item.id() == "document.number" } as? RequisiteDocumentNumberItem

val List<DiffUtilItem>.dataDocument
    get() = find { item -> item.id() == "document.createDate" } as? RequisiteDocumentDateItem

val List<DiffUtilItem>.purposeItem
    get() = find { item -> item.id() == "details.comment" } as? RequisitePurposePaymentItem

val List<DiffUtilItem>.recipientINNItem
    get() = find { item -> item.id() == "recipient.individual.inn" } as? RecipientINNItem

val List<DiffUtilItem>.recipientBankItem
    get() = find { item -> item.id() == "recipient.bank.name" } as? RecipientBankItem

/**
 * Accepts either the company-name id or the individual full-name id, and returns whichever row
 * comes first in the list.
 */
val List<DiffUtilItem>.recipientNameItem
    get() = find { item ->
        item.id() in listOf(
            "recipient.company.name",
            "recipient.individual.fullname",
        )
    } as? RecipientNameItem

val List<DiffUtilItem>.recipientAddressItem
    get() = find { item -> item.id() == "recipient.individual.address" } as? RecipientAddressItem

/**
 * A hidden row is treated like a missing one. For example, a row with isShow false and value "x"
 * gives null here and "" from getItemValueById.
 */
fun List<DiffUtilItem>.getItemById(itemId: String): BaseItem? =
    find { item -> item.id() == itemId }?.takeIf { item -> item is BaseItem && item.isShow } as? BaseItem


val List<DiffUtilItem>.payerNameItem
    get() = find { item -> item.id() == "payer.company.name" } as? PayerNameItem

val List<DiffUtilItem>.requisiteExpectedDurationItem
    get() = find { item -> item.id() == "details.currencyControl.expectDate" } as? RequisiteExpectedDurationItem

/**
 * Unlike getItemById, this lookup and getSelectItemById also return hidden rows.
 */
fun List<DiffUtilItem>.getSwitchItemById(itemId: String) =
    find { item -> item.id() == itemId } as? SwitchItem

fun List<DiffUtilItem>.getSelectItemById(itemId: String) =
    find { item -> item.id() == itemId } as? SelectItem

fun List<DiffUtilItem>.getItemValueById(itemId: String) = getItemValueByIdOrNull(itemId).orEmpty()

fun List<DiffUtilItem>.getItemValueByIdOrNull(itemId: String) = getItemById(itemId)?.value

// An empty value is reported as null
fun List<DiffUtilItem>.getItemValueByIdOrEmptyNull(itemId: String) = getItemById(itemId)?.value?.ifEmpty { null }

val List<DiffUtilItem>.requisiteBeneficiaryPrivateTypeItem
    get() = find { item -> item.id() == "details.beneficiaryPrivate.type" } as? RequisiteBeneficiaryPrivateTypeItem

val List<DiffUtilItem>.NDSItem
    get() = find { item -> item.id() == "details.ndsRate" } as? RequisiteNDSItem
