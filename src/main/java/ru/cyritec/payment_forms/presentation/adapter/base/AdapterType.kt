/*
 * Wraps presentation models from the payment models package in one closed hierarchy of row kinds,
 * so code holding an AdapterType can choose how to show a row by matching on its subtype. Five
 * kinds stand alone and wrap a single model, two of them alongside a flag; every other kind
 * extends FormItem, which holds the same model again as a BaseItem. Code that needs only the
 * shared BaseItem view can test for FormItem and read itemBaseModel, while code that needs the
 * concrete model matches the exact subclass and reads item. No state is shared between instances,
 * and nothing here depends on call order.
 */
package ru.cyritec.payment_forms.presentation.adapter.base

import ru.cyritec.payment_models.presentation.model.AttachmentItem
import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.ButtonItem
import ru.cyritec.payment_models.presentation.model.SelectItem
import ru.cyritec.payment_models.presentation.model.SwitchItem
import ru.cyritec.payment_models.presentation.model.TitleExpandableItem
import ru.cyritec.payment_models.presentation.model.payer.PayerAccountItem
import ru.cyritec.payment_models.presentation.model.payer.PayerCountryItem
import ru.cyritec.payment_models.presentation.model.payer.PayerINNItem
import ru.cyritec.payment_models.presentation.model.payer.PayerKPPItem
import ru.cyritec.payment_models.presentation.model.payer.PayerNameItem
import ru.cyritec.payment_models.presentation.model.payer.PayerTaxCodeItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientAccountItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientAddressItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientBankItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNCheckItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientKPPItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientNameItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteAmountPaymentItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteAmountTransactionContractCurrencyItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryAccountItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryNameItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateBirthdayItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateINNItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateNameItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateReasonItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateTypeItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentAddressItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentINNItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentKPPItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentNameItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentProxyDateItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentProxyNumberItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentTypeItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteContentsOperationItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteContractCurrencyCodeItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteCurrencyTransactionCodeItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDate109Item
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDeclarantItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDocumentDateItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDocumentNumberItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDueDateItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteExpectedDurationItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteIncomeTypeCodeItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteKBK104Item
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteNDSItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteNumber108Item
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteOKTMO105Item
import ru.cyritec.payment_models.presentation.model.requisites.RequisitePaymentPriorityItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisitePeriod107Item
import ru.cyritec.payment_models.presentation.model.requisites.RequisitePurposePaymentItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteReason106Item
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteStatus101Item
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteUINCodeItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteUIPCodeItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteUNKItem

/**
 * Because the class is sealed, a `when` over AdapterType is exhaustive only when it covers every
 * direct subclass. FormItem is open and not abstract, so such a `when` needs an `is FormItem`
 * branch or an else, because branches for its subclasses alone do not cover a bare FormItem
 * instance. Adding a new direct subclass makes existing exhaustive `when` expressions fail to
 * compile until they handle it.
 */
sealed class AdapterType {
    /**
     * Equality and hashCode come from the wrapped item alone, so two instances are equal exactly
     * when their items are equal.
     */
    data class TitleExpandable(val item: TitleExpandableItem) : AdapterType()
    /**
     * isChecked sits beside the item rather than inside it, and as a constructor property it takes
     * part in equals, hashCode and copy. Toggling it yields an instance unequal to the old one
     * even when the item is unchanged, e.g. Switch(true, s) != Switch(false, s).
     */
    data class Switch(val isChecked: Boolean, val item: SwitchItem) : AdapterType()
    /**
     * Same shape as Switch: isPositive is part of equality, so Select(true, x) and Select(false,
     * x) compare unequal.
     */
    data class Select(val isPositive: Boolean, val item: SelectItem) : AdapterType()
    data class Button(val item: ButtonItem) : AdapterType()
    data class Attachment(val item: AttachmentItem) : AdapterType()
    /**
     * This is not a data class, so a plain FormItem compares by identity. Its subclasses are data
     * classes, and they get equals, hashCode, toString and copy built only from their own item,
     * not from itemBaseModel. Each subclass passes its item straight to this constructor, so
     * itemBaseModel is the same object as item. copy(item = newItem) runs the constructor again
     * and keeps the two in step.
     */
    open class FormItem(val itemBaseModel: BaseItem) : AdapterType()

    /**
     * Payer rows: each wraps a payer model in a typed holder, and the subtype, not a field value,
     * tells the handler which model class item has.
     */
    data class PayerAccount(val item: PayerAccountItem) : FormItem(item)
    data class PayerKPP(val item: PayerKPPItem) : FormItem(item)
    data class PayerINN(val item: PayerINNItem) : FormItem(item)
    data class PayerName(val item: PayerNameItem) : FormItem(item)
    data class PayerCountry(val item: PayerCountryItem) : FormItem(item)
    data class PayerTaxCode(val item: PayerTaxCodeItem) : FormItem(item)

    /**
     * Recipient rows follow the same pattern. RecipientINNCheck is a separate kind from
     * RecipientINN, so it needs its own `is` branch and is never matched by a RecipientINN check.
     */
    data class RecipientAccount(val item: RecipientAccountItem) : FormItem(item)
    data class RecipientBank(val item: RecipientBankItem) : FormItem(item)
    data class RecipientINN(val item: RecipientINNItem) : FormItem(item)
    data class RecipientINNCheck(val item: RecipientINNCheckItem) : FormItem(item)
    data class RecipientKPP(val item: RecipientKPPItem) : FormItem(item)
    data class RecipientName(val item: RecipientNameItem) : FormItem(item)
    data class RecipientAddress(val item: RecipientAddressItem) : FormItem(item)

    /**
     * Requisite rows run from here to the end of the class, and each is a one-property data class
     * over its own model type. Adding a field means adding an import and a subclass here. A new
     * FormItem subclass does not break a `when` that already has an `is FormItem` branch; it
     * quietly falls into that branch unless a dedicated branch is added before it.
     */
    data class RequisiteAmountPayment(val item: RequisiteAmountPaymentItem) : FormItem(item)
    data class RequisiteAmountTransactionContractCurrency(val item: RequisiteAmountTransactionContractCurrencyItem) : FormItem(item)
    data class RequisiteBeneficiaryAccount(val item: RequisiteBeneficiaryAccountItem) : FormItem(item)
    data class RequisiteBeneficiaryName(val item: RequisiteBeneficiaryNameItem) : FormItem(item)
    data class RequisiteContentsOperation(val item: RequisiteContentsOperationItem) : FormItem(item)
    data class RequisiteContractCurrencyCode(val item: RequisiteContractCurrencyCodeItem) : FormItem(item)
    data class RequisiteCurrencyTransactionCode(val item: RequisiteCurrencyTransactionCodeItem) : FormItem(item)
    data class RequisiteDocumentDate(val item: RequisiteDocumentDateItem) : FormItem(item)
    data class RequisiteDocumentNumber(val item: RequisiteDocumentNumberItem) : FormItem(item)
    data class RequisiteDueDate(val item: RequisiteDueDateItem) : FormItem(item)
    data class RequisiteExpectedDuration(val item: RequisiteExpectedDurationItem) : FormItem(item)
    data class RequisiteNDS(val item: RequisiteNDSItem) : FormItem(item)
    data class RequisitePaymentPriority(val item: RequisitePaymentPriorityItem) : FormItem(item)
    data class RequisitePurposePayment(val item: RequisitePurposePaymentItem) : FormItem(item)
    data class RequisiteUINCode(val item: RequisiteUINCodeItem) : FormItem(item)
    /**
     * The numeric suffixes are part of the type names as they stand. To reach the concrete model,
     * code must match these exact subclasses, since FormItem alone exposes only the BaseItem view.
     */
    data class RequisiteStatus101(val item: RequisiteStatus101Item) : FormItem(item)
    data class RequisiteKBK104(val item: RequisiteKBK104Item) : FormItem(item)
    data class RequisiteOKTMO105(val item: RequisiteOKTMO105Item) : FormItem(item)
    data class RequisiteReason106(val item: RequisiteReason106Item) : FormItem(item)
    data class RequisitePeriod107(val item: RequisitePeriod107Item) : FormItem(item)
    data class RequisiteNumber108(val item: RequisiteNumber108Item) : FormItem(item)
    data class RequisiteDate109(val item: RequisiteDate109Item) : FormItem(item)
    data class RequisiteUIPCode(val item: RequisiteUIPCodeItem) : FormItem(item)
    data class RequisiteUNK(val item: RequisiteUNKItem) : FormItem(item)
    data class RequisiteIncomeTypeCode(val item: RequisiteIncomeTypeCodeItem) : FormItem(item)
    data class RequisiteConfidentAddress(val item: RequisiteConfidentAddressItem) : FormItem(item)
    data class RequisiteConfidentINN(val item: RequisiteConfidentINNItem) : FormItem(item)
    data class RequisiteConfidentKPP(val item: RequisiteConfidentKPPItem) : FormItem(item)
    data class RequisiteConfidentName(val item: RequisiteConfidentNameItem) : FormItem(item)
    data class RequisiteConfidentProxyDate(val item: RequisiteConfidentProxyDateItem) : FormItem(item)
    data class RequisiteConfidentProxyNumber(val item: RequisiteConfidentProxyNumberItem) : FormItem(item)
    data class RequisiteConfidentType(val item: RequisiteConfidentTypeItem) : FormItem(item)
    data class RequisiteBeneficiaryPrivateType(val item: RequisiteBeneficiaryPrivateTypeItem) : FormItem(item)
    data class RequisiteBeneficiaryPrivateName(val item: RequisiteBeneficiaryPrivateNameItem) : FormItem(item)
    data class RequisiteBeneficiaryPrivateINN(val item: RequisiteBeneficiaryPrivateINNItem) : FormItem(item)
    data class RequisiteBeneficiaryPrivateBirthday(val item: RequisiteBeneficiaryPrivateBirthdayItem) : FormItem(item)
    data class RequisiteBeneficiaryPrivateReason(val item: RequisiteBeneficiaryPrivateReasonItem) : FormItem(item)
    /**
     * This is the last kind in the hierarchy. As with every FormItem subclass, a `when` that has
     * an `is FormItem` branch but no branch for RequisiteDeclarant routes it to that branch
     * without any compile error.
     */
    data class RequisiteDeclarant(val item: RequisiteDeclarantItem) : FormItem(item)
}
