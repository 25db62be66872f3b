/*
 * Builds three requisite rows: the beneficiary account, the beneficiary name and the contents of
 * the operation. Each row takes its hint from string resources and passes isShow on as showItem.
 * An error defaults to an empty string. A prompt text is filled in only when the payment is
 * LEGAL_ENTITY, and every other kind gets an empty prompt.
 */
package ru.cyritec.payment_models.presentation.builder.item

import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.payment_models.R
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryAccountItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryNameItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteContentsOperationItem

object LOROFormItemBuilder {

    /**
     * account and simpleAccount are passed through unchanged, and only promptText depends on the
     * payment kind.
     */
    fun buildRequisiteBeneficiaryAccountItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        account: String,
        isShow: Boolean,
        simpleAccount: Boolean,
        error: String = "",
    ) = RequisiteBeneficiaryAccountItem(
        account = account,
        hint = resourceHelper.getString(R.string.item_requisite_beneficiary_account_hint),
        showItem = isShow,
        simpleAccount = simpleAccount,
        errorMessage = error,
        promptText = if (payment == Payment.LEGAL_ENTITY)
            resourceHelper.getString(R.string.item_requisite_beneficiary_account_prompt_ul)
        else
            "",
    )

    /**
     * The hint depends on individualPayment alone, not on payment. For example, LEGAL_ENTITY with
     * individualPayment true gets the full-name hint together with the legal-entity prompt.
     */
    fun buildRequisiteBeneficiaryNameItem(
        payment: Payment,
        individualPayment: Boolean,
        resourceHelper: ResourceHelper,
        name: String,
        amountLetters: String,
        isShow: Boolean,
        error: String = "",
    ) = RequisiteBeneficiaryNameItem(
        name = name,
        hint = resourceHelper.getString(
            if (individualPayment) {
                R.string.item_requisite_beneficiary_name_fio_hint
            } else {
                R.string.item_requisite_beneficiary_name_hint
            }
        ),
        amountLetters = amountLetters,
        showItem = isShow,
        errorMessage = error,
        promptText = if (payment == Payment.LEGAL_ENTITY) {
            resourceHelper.getString(R.string.item_requisite_beneficiary_name_prompt_ul)
        } else {
            ""
        },
    )

    /**
     * Built the same way as the other rows: a fixed hint, plus the legal-entity prompt only for
     * LEGAL_ENTITY.
     */
    fun buildRequisiteContentsOperationItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        contents: String,
        isShow: Boolean,
        error: String = "",
    ) = RequisiteContentsOperationItem(
        contents = contents,
        hint = resourceHelper.getString(R.string.item_requisite_contents_operation_hint),
        showItem = isShow,
        errorMessage = error,
        promptText = if (payment == Payment.LEGAL_ENTITY) {
            resourceHelper.getString(R.string.item_requisite_contents_operation_prompt_ul)
        } else {
            ""
        },
    )
}
