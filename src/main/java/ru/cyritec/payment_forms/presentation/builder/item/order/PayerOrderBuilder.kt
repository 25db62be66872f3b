/*
 * Builds the payer section items for the ordinary payment forms in a fixed order: name, the
 * optional non-resident fields, debit account, the optional KPP, then extra blocks that depend on
 * the payment type. Values come only from the account and the company name; every other field
 * starts empty. The LEGAL_ENTITY/INDIVIDUAL block and the PAYMENT_BUDGET block exclude each other
 * because payment holds one value, and any other payment type gets neither.
 */
package ru.cyritec.payment_forms.presentation.builder.item.order

import java.util.ArrayList

import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.util.PaymentUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.payment_models.presentation.builder.item.PayerFormItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.RequisiteFormItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.SimpleFormItemBuilder

/**
 * Билдер списка моделей отображения секции 'Плательщик' платежной формы.
 */
object PayerOrderBuilder {

    fun createPayerItems(
        resourceHelper: ResourceHelper,
        payment: Payment,
        companyName: String,
        account: Account? = null
    ): ArrayList<DiffUtilItem> {
        val result = ArrayList<DiffUtilItem>()

        // A null account gives an empty tin, whose length 0 can never pass the non-resident check
        // below.
        val tin = account?.tin ?: ""

        // вкладеная секция о нерезиденте
        // плательщик считается нерезидентом, если компания не резидент и длина ИНН равна 5
        val isNonResidentPayer = !CompanyStorage.isResident && tin.length == 5
        // For a non-resident payer, the name item gets an empty tin with edit mode on, and the
        // real tin moves into its own INN item below. For example, tin "12345" in a non-resident
        // company gives name, INN, country and tax-code items, while a ten-digit tin gives the
        // name item only.
        result.add(
            PayerFormItemBuilder.buildPayerNameItem(
                resourceHelper,
                companyName,
                if (isNonResidentPayer) "" else tin,
                editInnMode = isNonResidentPayer,
                isMulti = CompanyStorage.isMulti
            )
        )
        if (isNonResidentPayer) {
            result.add(PayerFormItemBuilder.buildPayerINNItem(resourceHelper, tin, ""))
            result.add(PayerFormItemBuilder.buildPayerCountryItem(resourceHelper, "", "", false))
            result.add(PayerFormItemBuilder.buildPayerTaxCodeItem(resourceHelper, "", "", false))
        }

        // счет списания
        val maskedAccount = account?.number?.toMaskedAccount() ?: ""
        // Uses the masked number, or an empty string when there is no account. The betweenAccounts
        // flag is false on this path.
        result.add(PayerFormItemBuilder.buildPayerAccountItem(resourceHelper, maskedAccount, false))

        // КПП для всех, кроме ИП
        val numAccount = account?.number ?: ""
        // Whether the KPP item appears depends only on what PaymentUtil.isIP returns for the raw
        // account number, which is empty when no account is given. The rvc value falls back to an
        // empty string.
        if (!PaymentUtil.isIP(numAccount)) {
            val rvc = account?.rvc ?: ""
            result.add(PayerFormItemBuilder.buildPayerKPPItem(payment, resourceHelper, rvc))
        }

        // дополнительные поля для определнных типов платежей
        if (payment == Payment.LEGAL_ENTITY || payment == Payment.INDIVIDUAL) {
            // выплата по доверенности
            result.add(
                SimpleFormItemBuilder.createBeneficiarySwitchItems(resourceHelper, false)
            )
            // необходимые поля для типа платежа 'выплата по доверенности'
            result.add(
                RequisiteFormItemBuilder.buildRequisiteBeneficiaryPrivateTypeItem(
                    resourceHelper,
                    "",
                    false
                )
            )
            // Counting the switch and the type item, this block adds six items, each starting
            // empty with its flag false.
            result.add(
                RequisiteFormItemBuilder.buildRequisiteBeneficiaryPrivateNameItem(
                    resourceHelper,
                    "",
                    false
                )
            )
            result.add(
                RequisiteFormItemBuilder.buildRequisiteBeneficiaryPrivateINNItem(
                    resourceHelper,
                    "",
                    false
                )
            )
            result.add(
                RequisiteFormItemBuilder.buildRequisiteBeneficiaryPrivateBirthdayItem(
                    resourceHelper,
                    "",
                    false
                )
            )
            result.add(
                RequisiteFormItemBuilder.buildRequisiteBeneficiaryPrivateReasonItem(
                    resourceHelper,
                    "",
                    false
                )
            )
        }

        // от имени ФЛ для платежа 'Платеж в бюджет'
        if (payment == Payment.PAYMENT_BUDGET) {
            // Budget payments add ten items in this order: declarant, the for-another-person
            // switch, proxy type, six confident-person fields, and finally a resident selector
            // created selected but hidden.
            result.add(
                RequisiteFormItemBuilder.buildRequisiteDeclarantItem(
                    payment,
                    resourceHelper,
                    "",
                    false
                )
            )
            result.add(
                SimpleFormItemBuilder.createPaymentBudgetForAnotherPersonSwitchItems(
                    resourceHelper,
                    false
                )
            )
            result.add(
                RequisiteFormItemBuilder.buildRequisiteConfidentProxyTypeItem(
                    resourceHelper,
                    "",
                    false
                )
            )
            result.add(
                RequisiteFormItemBuilder.buildRequisiteConfidentNameItem(
                    payment,
                    resourceHelper,
                    "",
                    false
                )
            )
            result.add(
                RequisiteFormItemBuilder.buildRequisiteConfidentINNItem(
                    payment,
                    resourceHelper,
                    "",
                    false
                )
            )
            result.add(
                RequisiteFormItemBuilder.buildRequisiteConfidentKPPItem(
                    payment,
                    resourceHelper,
                    "",
                    false
                )
            )
            result.add(
                RequisiteFormItemBuilder.buildRequisiteConfidentAddressItem(
                    payment,
                    resourceHelper,
                    "",
                    false
                )
            )
            result.add(
                RequisiteFormItemBuilder.buildRequisiteConfidentProxyNumberItem(
                    payment,
                    resourceHelper,
                    "",
                    false
                )
            )
            result.add(
                RequisiteFormItemBuilder.buildRequisiteConfidentProxyDateItem(
                    payment,
                    resourceHelper,
                    "",
                    false
                )
            )
            result.add(
                SimpleFormItemBuilder.createResidentSelectItem(
                    resourceHelper,
                    isSelect = true,
                    isShow = false
                )
            )
        }

        return result
    }
}
