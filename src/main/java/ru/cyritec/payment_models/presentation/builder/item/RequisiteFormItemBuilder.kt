/*
 * Turns raw field values and a Payment kind into requisite form item models, resolving every hint
 * and prompt through the given ResourceHelper so the items carry ready strings rather than
 * resource ids. Most builders add an extra prompt chosen by comparing the Payment value, and fall
 * back to an empty string when no case matches. Three builders hand off unchanged to
 * LOROFormItemBuilder. The object also exposes field-id lists and anchor ids for the beneficiary
 * and currency-control parts. Nothing is cached: each call or property read builds fresh values,
 * and the currency-control anchor reads CompanyStorage.isResident at call time.
 */
package ru.cyritec.payment_models.presentation.builder.item

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.payment_models.R
import ru.cyritec.payment_models.presentation.model.BaseItemType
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
 * Holds no state of its own. Every builder takes the ResourceHelper as an argument, so the same
 * object serves any caller and string lookups happen on each call.
 */
object RequisiteFormItemBuilder {

    /**
     * Only the hint depends on betweenAccounts: true selects the between-accounts hint string,
     * false selects the general one. The amount, icon and error pass through unchanged, and an
     * empty error, the default, is what a caller gets when it supplies no message.
     */
    fun buildRequisiteAmountPaymentItem(
        resourceHelper: ResourceHelper,
        amount: String,
        icon: Int,
        betweenAccounts: Boolean,
        error: String = ""
    ): RequisiteAmountPaymentItem =
        RequisiteAmountPaymentItem(
            amount,
            resourceHelper.getString(
                if (betweenAccounts) R.string.item_requisite_amount_payment_hint_between_accounts else R.string.item_requisite_amount_payment_hint
            ),
            icon,
            error
        )

    /**
     * Pairs the amount with a fixed hint and passes isShow on to the item. No payment-specific
     * prompt is added for this field.
     */
    fun buildRequisiteAmountTransactionContractCurrencyItem(
        resourceHelper: ResourceHelper,
        amount: String,
        isShow: Boolean,
        error: String = ""
    ): RequisiteAmountTransactionContractCurrencyItem =
        RequisiteAmountTransactionContractCurrencyItem(
            amount,
            resourceHelper.getString(R.string.item_requisite_amount_transaction_contract_currency_hint),
            isShow,
            error
        )

    /**
     * Pure delegation: the arguments go to LOROFormItemBuilder in the same order and its result is
     * returned as is. Any change to how this item is built belongs in that builder, not here.
     */
    fun buildRequisiteBeneficiaryAccountItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        account: String,
        isShow: Boolean,
        simpleAccount: Boolean,
        error: String = ""
    ): RequisiteBeneficiaryAccountItem =
        LOROFormItemBuilder.buildRequisiteBeneficiaryAccountItem(
            payment,
            resourceHelper,
            account,
            isShow,
            simpleAccount,
            error
        )

    /**
     * Also delegated to LOROFormItemBuilder with the same argument order. Neither
     * individualPayment nor amountLetters is inspected in this method.
     */
    fun buildRequisiteBeneficiaryNameItem(
        payment: Payment,
        individualPayment: Boolean,
        resourceHelper: ResourceHelper,
        name: String,
        amountLetters: String,
        isShow: Boolean,
        error: String = ""
    ): RequisiteBeneficiaryNameItem =
        LOROFormItemBuilder.buildRequisiteBeneficiaryNameItem(
            payment,
            individualPayment,
            resourceHelper,
            name,
            amountLetters,
            isShow,
            error
        )

    /**
     * Sets the pattern for the private-beneficiary builders below. The item type comes first in
     * the constructor and defaults to PAYER, the field content arrives in the parameter named
     * type, and only the hint string differs between them. This one also attaches the calendar
     * drawable as the item's icon.
     */
    fun buildRequisiteBeneficiaryPrivateBirthdayItem(
        resourceHelper: ResourceHelper,
        type: String,
        isShow: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ): RequisiteBeneficiaryPrivateBirthdayItem =
        RequisiteBeneficiaryPrivateBirthdayItem(
            itemType,
            type,
            resourceHelper.getString(R.string.item_beneficiary_birthday_hint),
            isShow,
            R.drawable.ic_calendar,
            error
        )

    /**
     * Same shape as the birthday builder but without an icon. The entered value is the type
     * parameter, and the hint is fixed.
     */
    fun buildRequisiteBeneficiaryPrivateINNItem(
        resourceHelper: ResourceHelper,
        type: String,
        isShow: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ): RequisiteBeneficiaryPrivateINNItem =
        RequisiteBeneficiaryPrivateINNItem(
            itemType,
            type,
            resourceHelper.getString(R.string.item_beneficiary_inn_hint),
            isShow,
            error
        )

    /**
     * Same shape again, using the beneficiary name hint. itemType defaults to PAYER unless the
     * caller passes another BaseItemType.
     */
    fun buildRequisiteBeneficiaryPrivateNameItem(
        resourceHelper: ResourceHelper,
        type: String,
        isShow: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ): RequisiteBeneficiaryPrivateNameItem =
        RequisiteBeneficiaryPrivateNameItem(
            itemType,
            type,
            resourceHelper.getString(R.string.item_beneficiary_name_hint),
            isShow,
            error
        )

    /**
     * Same shape, using the beneficiary reason hint. No Payment argument is taken, so no extra
     * prompt is produced.
     */
    fun buildRequisiteBeneficiaryPrivateReasonItem(
        resourceHelper: ResourceHelper,
        type: String,
        isShow: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ): RequisiteBeneficiaryPrivateReasonItem =
        RequisiteBeneficiaryPrivateReasonItem(
            itemType,
            type,
            resourceHelper.getString(R.string.item_beneficiary_reason_hint),
            isShow,
            error
        )

    /**
     * Same shape, using the beneficiary type hint. The value passed as type is stored as the
     * item's content.
     */
    fun buildRequisiteBeneficiaryPrivateTypeItem(
        resourceHelper: ResourceHelper,
        type: String,
        isShow: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ): RequisiteBeneficiaryPrivateTypeItem =
        RequisiteBeneficiaryPrivateTypeItem(
            itemType,
            type,
            resourceHelper.getString(R.string.item_beneficiary_type_hint),
            isShow,
            error
        )

    /**
     * Unlike some other confident builders, this constructor takes the value first and itemType
     * last. For PAYMENT_BUDGET the extra text is the same resource as the hint; for every other
     * Payment it is an empty string.
     */
    fun buildRequisiteConfidentAddressItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        address: String,
        isShow: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ): RequisiteConfidentAddressItem =
        RequisiteConfidentAddressItem(
            address,
            resourceHelper.getString(R.string.item_requisite_confident_address_hint),
            isShow,
            error,
            if (payment == Payment.PAYMENT_BUDGET) resourceHelper.getString(R.string.item_requisite_confident_address_hint) else "",
            itemType
        )

    /**
     * Here itemType leads the constructor arguments, while the address, KPP and proxy builders put
     * it last, so keep each constructor's own order when adding fields. Example: payment
     * INDIVIDUAL yields an empty prompt, and PAYMENT_BUDGET yields the budget prompt string.
     */
    fun buildRequisiteConfidentINNItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        inn: String,
        isShow: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ): RequisiteConfidentINNItem =
        RequisiteConfidentINNItem(
            itemType,
            inn,
            resourceHelper.getString(R.string.item_requisite_confident_inn_hint),
            isShow,
            error,
            if (payment == Payment.PAYMENT_BUDGET) resourceHelper.getString(R.string.item_requisite_confident_inn_prompt_bd) else ""
        )

    /**
     * Value first and itemType last. The prompt is filled only when payment equals PAYMENT_BUDGET.
     */
    fun buildRequisiteConfidentKPPItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        kpp: String,
        isShow: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ): RequisiteConfidentKPPItem =
        RequisiteConfidentKPPItem(
            kpp,
            resourceHelper.getString(R.string.item_requisite_confident_kpp_hint),
            isShow,
            error,
            if (payment == Payment.PAYMENT_BUDGET) resourceHelper.getString(R.string.item_requisite_confident_kpp_prompt_bd) else "",
            itemType
        )

    /**
     * itemType first, as in the INN builder. The budget-only prompt is the last argument.
     */
    fun buildRequisiteConfidentNameItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        name: String,
        isShow: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ): RequisiteConfidentNameItem =
        RequisiteConfidentNameItem(
            itemType,
            name,
            resourceHelper.getString(R.string.item_requisite_confident_name_hint),
            isShow,
            error,
            if (payment == Payment.PAYMENT_BUDGET) resourceHelper.getString(R.string.item_requisite_confident_name_prompt_bd) else ""
        )

    /**
     * Argument order is value, hint, calendar icon, visibility, error, budget-only prompt, then
     * itemType. The icon sits before isShow here, unlike the birthday item, where it comes after.
     */
    fun buildRequisiteConfidentProxyDateItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        date: String,
        isShow: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ): RequisiteConfidentProxyDateItem =
        RequisiteConfidentProxyDateItem(
            date,
            resourceHelper.getString(R.string.item_requisite_confident_proxy_date_hint),
            R.drawable.ic_calendar,
            isShow,
            error,
            if (payment == Payment.PAYMENT_BUDGET) resourceHelper.getString(R.string.item_requisite_confident_proxy_date_prompt_bd) else "",
            itemType
        )

    /**
     * Same as the proxy date builder minus the icon. The prompt is non-empty only for
     * PAYMENT_BUDGET.
     */
    fun buildRequisiteConfidentProxyNumberItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        number: String,
        isShow: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ): RequisiteConfidentProxyNumberItem =
        RequisiteConfidentProxyNumberItem(
            number,
            resourceHelper.getString(R.string.item_requisite_confident_proxy_number_hint),
            isShow,
            error,
            if (payment == Payment.PAYMENT_BUDGET) resourceHelper.getString(R.string.item_requisite_confident_proxy_number_prompt_bd) else "",
            itemType
        )

    /**
     * Despite the ProxyType name, it builds a RequisiteConfidentTypeItem with the confident type
     * hint. With no Payment argument there is no prompt.
     */
    fun buildRequisiteConfidentProxyTypeItem(
        resourceHelper: ResourceHelper,
        type: String,
        isShow: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ): RequisiteConfidentTypeItem =
        RequisiteConfidentTypeItem(
            itemType,
            type,
            resourceHelper.getString(R.string.item_requisite_confident_type_hint),
            isShow,
            error
        )

    /**
     * Delegated unchanged to LOROFormItemBuilder, which receives the Payment and decides any
     * payment-dependent text.
     */
    fun buildRequisiteContentsOperationItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        contents: String,
        isShow: Boolean,
        error: String = ""
    ): RequisiteContentsOperationItem =
        LOROFormItemBuilder.buildRequisiteContentsOperationItem(
            payment,
            resourceHelper,
            contents,
            isShow,
            error
        )

    /**
     * Keeps the code and contractCurrencyIso as separate values on the item. No Payment is
     * involved, so the output depends only on the arguments and the hint resource.
     */
    fun buildRequisiteContractCurrencyCodeItem(
        resourceHelper: ResourceHelper,
        code: String,
        contractCurrencyIso: String,
        isShow: Boolean,
        error: String = ""
    ): RequisiteContractCurrencyCodeItem =
        RequisiteContractCurrencyCodeItem(
            code,
            contractCurrencyIso,
            resourceHelper.getString(R.string.item_requisite_contract_currency_code_hint),
            isShow,
            error
        )

    /**
     * The check is inverted compared with the budget-only builders: the prompt is present for
     * every Payment except BETWEEN_ACCOUNTS.
     */
    fun buildRequisiteCurrencyTransactionCodeItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        code: String,
        isShow: Boolean,
        error: String = ""
    ): RequisiteCurrencyTransactionCodeItem =
        RequisiteCurrencyTransactionCodeItem(
            code,
            resourceHelper.getString(R.string.item_requisite_currency_transaction_code_hint),
            isShow,
            error,
            if (payment != Payment.BETWEEN_ACCOUNTS) {
                // Example: LEGAL_ENTITY or PAYMENT_BUDGET reaches this branch and gets the prompt,
                // while BETWEEN_ACCOUNTS falls to the else branch and gets "".
                resourceHelper.getString(R.string.item_requisite_currency_transaction_code_prompt)
            } else {
                ""
            }
        )

    /**
     * Takes no isShow, so visibility is not set by this builder. It carries the calendar icon and
     * the budget-only prompt.
     */
    fun buildRequisiteDate109Item(
        payment: Payment,
        resourceHelper: ResourceHelper,
        date: String,
        error: String = ""
    ): RequisiteDate109Item =
        RequisiteDate109Item(
            date,
            resourceHelper.getString(R.string.item_requisite_date_109_hint),
            R.drawable.ic_calendar,
            error,
            if (payment == Payment.PAYMENT_BUDGET) resourceHelper.getString(R.string.item_requisite_date_109_prompt_bd) else ""
        )

    /**
     * The declarant item gets its prompt only for PAYMENT_BUDGET. The name, hint, isShow and error
     * pass straight through.
     */
    fun buildRequisiteDeclarantItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        name: String,
        isShow: Boolean,
        error: String = ""
    ): RequisiteDeclarantItem =
        RequisiteDeclarantItem(
            name,
            resourceHelper.getString(R.string.item_requisite_declarant_hint),
            isShow,
            error,
            if (payment == Payment.PAYMENT_BUDGET) resourceHelper.getString(R.string.item_requisite_declarant_prompt_bd) else ""
        )

    /**
     * Document date: value, fixed hint, calendar icon and error. There is no payment-dependent
     * text.
     */
    fun buildRequisiteDocumentDateItem(
        resourceHelper: ResourceHelper,
        date: String,
        error: String = ""
    ): RequisiteDocumentDateItem =
        RequisiteDocumentDateItem(
            date,
            resourceHelper.getString(R.string.item_requisite_document_date_hint),
            R.drawable.ic_calendar,
            error
        )

    /**
     * The simplest item here: value, fixed hint and error, with no icon, visibility or prompt.
     */
    fun buildRequisiteDocumentNumberItem(
        resourceHelper: ResourceHelper,
        number: String,
        error: String = ""
    ): RequisiteDocumentNumberItem =
        RequisiteDocumentNumberItem(
            number,
            resourceHelper.getString(R.string.item_requisite_document_number_hint),
            error
        )

    /**
     * Same shape as the document date, with the due date hint and the calendar icon.
     */
    fun buildRequisiteDueDateItem(
        resourceHelper: ResourceHelper,
        date: String,
        error: String = ""
    ): RequisiteDueDateItem =
        RequisiteDueDateItem(
            date,
            resourceHelper.getString(R.string.item_requisite_due_date_hint),
            R.drawable.ic_calendar,
            error
        )

    /**
     * The value parameter is named date and shown with the calendar icon, and isShow is passed
     * through.
     */
    fun buildRequisiteExpectedDurationItem(
        resourceHelper: ResourceHelper,
        date: String,
        isShow: Boolean,
        error: String = ""
    ): RequisiteExpectedDurationItem =
        RequisiteExpectedDurationItem(
            date,
            resourceHelper.getString(R.string.item_requisite_expected_duration_hint),
            R.drawable.ic_calendar,
            isShow,
            error
        )

    /**
     * Both hint and prompt come from fixed resources, so the item's text depends only on code and
     * error, whatever Payment is passed.
     */
    fun buildRequisiteIncomeTypeCodeItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        code: String,
        error: String = ""
    ): RequisiteIncomeTypeCodeItem =
        RequisiteIncomeTypeCodeItem(
            code,
            resourceHelper.getString(R.string.item_requisite_income_type_code_hint),
            error,
            resourceHelper.getString(R.string.item_requisite_income_type_code_prompt_fl)
        )

    /**
     * Budget-only prompt. For other payment kinds the prompt slot is an empty string.
     */
    fun buildRequisiteKBK104Item(
        payment: Payment,
        resourceHelper: ResourceHelper,
        kbk: String,
        error: String = ""
    ): RequisiteKBK104Item =
        RequisiteKBK104Item(
            kbk,
            resourceHelper.getString(R.string.item_requisite_kbk_104_hint),
            error,
            if (payment == Payment.PAYMENT_BUDGET) resourceHelper.getString(R.string.item_requisite_kbk_104_prompt_bd) else ""
        )

    /**
     * Carries two amount-related texts: amountHint comes from the caller, and the prefix comes
     * from resources. The prompt is set only when payment is LEGAL_ENTITY, not the budget case
     * used elsewhere.
     */
    fun buildRequisiteNDSItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        percent: String,
        amountHint: String,
        error: String = ""
    ): RequisiteNDSItem =
        RequisiteNDSItem(
            percent,
            resourceHelper.getString(R.string.item_requisite_nds_hint),
            amountHint,
            resourceHelper.getString(R.string.item_requisite_nds_amount_hint_prefix),
            error,
            if (payment == Payment.LEGAL_ENTITY) resourceHelper.getString(R.string.item_requisite_nds_prompt_ul) else ""
        )

    /**
     * Budget-only prompt, following the same rule as the other numbered tax fields.
     */
    fun buildRequisiteNumber108Item(
        payment: Payment,
        resourceHelper: ResourceHelper,
        number: String,
        error: String = ""
    ): RequisiteNumber108Item =
        RequisiteNumber108Item(
            number,
            resourceHelper.getString(R.string.item_requisite_number_108_hint),
            error,
            if (payment == Payment.PAYMENT_BUDGET) resourceHelper.getString(R.string.item_requisite_number_108_prompt_bd) else ""
        )

    /**
     * Budget-only prompt. The oktmo value is stored as given.
     */
    fun buildRequisiteOKTMO105Item(
        payment: Payment,
        resourceHelper: ResourceHelper,
        oktmo: String,
        error: String = ""
    ): RequisiteOKTMO105Item =
        RequisiteOKTMO105Item(
            oktmo,
            resourceHelper.getString(R.string.item_requisite_oktmo_105_hint),
            error,
            if (payment == Payment.PAYMENT_BUDGET) resourceHelper.getString(R.string.item_requisite_oktmo_105_prompt_bd) else ""
        )

    /**
     * When the caller omits priority, the item starts with "5". The prompt is present for every
     * Payment except BETWEEN_ACCOUNTS.
     */
    fun buildRequisitePaymentPriorityItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        priority: String = "5",
        error: String = ""
    ): RequisitePaymentPriorityItem =
        RequisitePaymentPriorityItem(
            priority,
            resourceHelper.getString(R.string.item_requisite_payment_priority_hint),
            error,
            if (payment != Payment.BETWEEN_ACCOUNTS) resourceHelper.getString(R.string.item_requisite_payment_priority_prompt) else ""
        )

    /**
     * Passes isShow through and adds the budget-only prompt.
     */
    fun buildRequisitePeriod107Item(
        payment: Payment,
        resourceHelper: ResourceHelper,
        period: String,
        isShow: Boolean,
        error: String = ""
    ): RequisitePeriod107Item =
        RequisitePeriod107Item(
            period,
            resourceHelper.getString(R.string.item_requisite_period_107_hint),
            isShow,
            error,
            if (payment == Payment.PAYMENT_BUDGET) resourceHelper.getString(R.string.item_requisite_period_107_prompt_bd) else ""
        )

    /**
     * Has two prompt slots. One is chosen from the Payment, and purposePrompt is passed straight
     * through, defaulting to an empty string.
     */
    fun buildRequisitePurposePaymentItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        purpose: String,
        amountLetters: String,
        error: String = "",
        purposePrompt: String = ""
    ): RequisitePurposePaymentItem =
        RequisitePurposePaymentItem(
            purpose,
            resourceHelper.getString(R.string.item_requisite_purpose_payment_hint),
            amountLetters,
            error,
            when (payment) {
                // Only LEGAL_ENTITY and INDIVIDUAL get distinct prompts. PAYMENT_BUDGET,
                // BETWEEN_ACCOUNTS and any other value fall to the else branch and get "".
                Payment.LEGAL_ENTITY -> resourceHelper.getString(R.string.item_requisite_purpose_payment_prompt_ul)
                Payment.INDIVIDUAL -> resourceHelper.getString(R.string.item_requisite_purpose_payment_prompt_fl)
                else -> ""
            },
            purposePrompt
        )

    /**
     * Budget-only prompt. The reason value is stored as given.
     */
    fun buildRequisiteReason106Item(
        payment: Payment,
        resourceHelper: ResourceHelper,
        reason: String,
        error: String = ""
    ): RequisiteReason106Item =
        RequisiteReason106Item(
            reason,
            resourceHelper.getString(R.string.item_requisite_reason_106_hint),
            error,
            if (payment == Payment.PAYMENT_BUDGET) resourceHelper.getString(R.string.item_requisite_reason_106_prompt_bd) else ""
        )

    /**
     * No Payment and no prompt: status, fixed hint and error only.
     */
    fun buildRequisiteStatus101Item(
        resourceHelper: ResourceHelper,
        status: String,
        error: String = ""
    ): RequisiteStatus101Item =
        RequisiteStatus101Item(
            status,
            resourceHelper.getString(R.string.item_requisite_status_101_hint),
            error
        )

    /**
     * Three payment kinds get their own prompt string, and every other kind gets an empty one.
     */
    fun buildRequisiteUINCodeItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        code: String,
        error: String = ""
    ): RequisiteUINCodeItem =
        RequisiteUINCodeItem(
            code,
            resourceHelper.getString(R.string.item_requisite_uin_code_hint),
            error,
            when (payment) {
                // Example: LEGAL_ENTITY yields the _ul prompt, PAYMENT_BUDGET the _bd prompt, and
                // BETWEEN_ACCOUNTS the else result "".
                Payment.LEGAL_ENTITY -> resourceHelper.getString(R.string.item_requisite_uin_code_prompt_ul)
                Payment.INDIVIDUAL -> resourceHelper.getString(R.string.item_requisite_uin_code_prompt_fl)
                Payment.PAYMENT_BUDGET -> resourceHelper.getString(R.string.item_requisite_uin_code_prompt_bd)
                else -> ""
            }
        )

    /**
     * The last constructor argument comes from RequisiteUIPCodeItem.uipMandatory applied to
     * recipientAccount. When the caller omits recipientAccount, that call receives an empty
     * string.
     */
    fun buildRequisiteUIPCodeItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        code: String,
        error: String = "",
        recipientAccount: String = ""
    ): RequisiteUIPCodeItem =
        RequisiteUIPCodeItem(
            code,
            resourceHelper.getString(R.string.item_requisite_uip_code_hint),
            error,
            when (payment) {
                // These branches read the same uin_code prompt resources as
                // buildRequisiteUINCodeItem, so changing those strings changes the text of both
                // items.
                Payment.LEGAL_ENTITY -> resourceHelper.getString(R.string.item_requisite_uin_code_prompt_ul)
                Payment.INDIVIDUAL -> resourceHelper.getString(R.string.item_requisite_uin_code_prompt_fl)
                Payment.PAYMENT_BUDGET -> resourceHelper.getString(R.string.item_requisite_uin_code_prompt_bd)
                else -> ""
            },
            RequisiteUIPCodeItem.uipMandatory(recipientAccount)
        )

    /**
     * Prompt for every Payment except BETWEEN_ACCOUNTS, matching the currency transaction code and
     * priority builders.
     */
    fun buildRequisiteUNKItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        unk: String,
        isShow: Boolean,
        error: String = ""
    ): RequisiteUNKItem =
        RequisiteUNKItem(
            unk,
            resourceHelper.getString(R.string.item_requisite_unk_hint),
            isShow,
            error,
            if (payment != Payment.BETWEEN_ACCOUNTS) resourceHelper.getString(R.string.item_requisite_unk_prompt) else ""
        )

    /**
     * A plain value holder for a document's number and creation date, kept as strings. isDraft is
     * false unless set, and being a data class gives it value equality and copy.
     */
    data class DocRequisites(
        val number: String,
        val createDate: String,
        val isDraft: Boolean = false
    )

    /**
     * The getter builds a new mutable list on every read, so a caller may add or remove ids
     * without affecting the next read.
     */
    val beneficiaryIds: MutableList<String>
        get() = mutableListOf(
            "details.beneficiary.account",
            "details.beneficiary.name",
            "details.beneficiary.description"
        )

    /**
     * Also rebuilt on every read. getCurrencyControlIds copies these three ids for the resident
     * case that needs every field.
     */
    val currencyControlAllIds: MutableList<String>
        get() = mutableListOf(
            "details.currencyControl.kvvo",
            "details.currencyControl.unk",
            "details.currencyControl.limitFlag"
        )

    /**
     * Residency is checked before the kvvo-only flag. The result is always a fresh list that the
     * caller owns.
     */
    fun getCurrencyControlIds(isCurrencyControlOnlyKvvoRequired: Boolean, isResident: Boolean): MutableList<String> = mutableListOf<String>().apply {
        // For a non-resident the flag is ignored.
        if (!isResident) {
            // Example: isResident false with either flag value gives a single-element list holding
            // the kvvo id.
            add("details.currencyControl.kvvo")
        } else if (isCurrencyControlOnlyKvvoRequired) {
            // A resident with the kvvo-only flag gets two ids. The expectDate id is not part of
            // currencyControlAllIds, so it appears only in this branch.
            add("details.currencyControl.kvvo")
            // Added after kvvo, so that is the order the caller receives.
            add("details.currencyControl.expectDate")
        } else {
            // A resident without the flag gets the three ids from currencyControlAllIds, in that
            // property's order.
            addAll(currencyControlAllIds)
        }
    }

    /**
     * Returns one id string chosen from the Payment and CompanyStorage.isResident, read at call
     * time. Branches are tried in order and the first match wins, so the result can change if
     * residency changes between calls.
     */
    fun getCurrencyControlPartAfterId(
        payment: Payment
    ): String = when {
        // BETWEEN_ACCOUNTS returns this id whatever the residency value, because this branch is
        // checked first.
        payment == Payment.BETWEEN_ACCOUNTS -> "details.comment"
        // Reached only by a non-resident on PAYMENT_BUDGET. A resident on PAYMENT_BUDGET moves on
        // to the next branch.
        payment == Payment.PAYMENT_BUDGET && !CompanyStorage.isResident -> "details.uin"
        // Since && binds tighter than ||, this reads as (INDIVIDUAL and non-resident) or (resident
        // and not LEGAL_ENTITY). Example: a resident with PAYMENT_BUDGET or INDIVIDUAL gets
        // codeIncomeType, and so does a non-resident INDIVIDUAL. LEGAL_ENTITY, resident or not,
        // falls to the else branch and gets uipCode.
        payment == Payment.INDIVIDUAL && !CompanyStorage.isResident || CompanyStorage.isResident && payment != Payment.LEGAL_ENTITY -> "details.codeIncomeType"
        else -> "details.uipCode"
    }

    /**
     * A fixed id, returned by a getter rather than stored in a field.
     */
    val beneficiaryPartAfterId: String
        get() = "recipient.account"

    /**
     * A new two-element ArrayList on every read. A caller changing it does not affect later reads.
     */
    val currencyControlUNKDependentIds: ArrayList<String>
        get() = arrayListOf(
            "19",
            "details.currencyControl.amount"
        )
}
