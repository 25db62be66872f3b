/*
 * Builds the payer-section item models of a payment form. Each function copies the field value and
 * error from its arguments, takes hint and prompt text from resourceHelper, and passes everything
 * to the item constructor by position, so the argument order must match each constructor. The
 * functions keep no state and can be called in any order. The only outside input is
 * CompanyStorage.isResident(), which the name item reads.
 */
package ru.cyritec.payment_models.presentation.builder.item

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.payment_models.R
import ru.cyritec.payment_models.presentation.model.payer.PayerAccountItem
import ru.cyritec.payment_models.presentation.model.payer.PayerCountryItem
import ru.cyritec.payment_models.presentation.model.payer.PayerINNItem
import ru.cyritec.payment_models.presentation.model.payer.PayerKPPItem
import ru.cyritec.payment_models.presentation.model.payer.PayerNameItem
import ru.cyritec.payment_models.presentation.model.payer.PayerTaxCodeItem

object PayerFormItemBuilder {

    /**
     * The hint depends on betweenAccounts: true selects the between-accounts hint and false the
     * general payer account hint.
     */
    fun buildPayerAccountItem(
        resourceHelper: ResourceHelper,
        number: String,
        betweenAccounts: Boolean,
        error: String = ""
    ) = PayerAccountItem(
        number,
        resourceHelper.getString(
            if (betweenAccounts)
                R.string.item_payer_account_hint_between_accounts
            else
                R.string.item_payer_account_hint
        ),
        error
    )

    /**
     * error comes before isShow and has a default, so callers that omit error must pass isShow by
     * name. The constructor takes isShow before error and gets an empty string last.
     */
    fun buildPayerCountryItem(
        resourceHelper: ResourceHelper,
        country: String,
        error: String = "",
        isShow: Boolean
    ) = PayerCountryItem(
        country,
        resourceHelper.getString(R.string.item_payer_country_hint),
        isShow,
        error,
        ""
    )

    fun buildPayerINNItem(
        resourceHelper: ResourceHelper,
        inn: String,
        error: String = ""
    ) = PayerINNItem(
        inn,
        resourceHelper.getString(R.string.item_payer_inn_hint),
        error,
        ""
    )

    /**
     * A prompt is set only for PAYMENT_BUDGET; every other payment type gets an empty prompt. The
     * trailing true is passed the same way for every payment type.
     */
    fun buildPayerKPPItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        rvc: String,
        error: String = ""
    ) = PayerKPPItem(
        rvc,
        resourceHelper.getString(R.string.item_payer_kpp_hint),
        error,
        if (payment == Payment.PAYMENT_BUDGET) resourceHelper.getString(R.string.item_payer_kpp_prompt_bd) else "",
        true
    )

    /**
     * The INN prefix is added only for a single, resident payer. For example, isMulti=false with
     * isResident() true gives the prefix text, and isMulti=true gives "" whatever the residency.
     */
    fun buildPayerNameItem(
        resourceHelper: ResourceHelper,
        name: String,
        tin: String,
        error: String = "",
        editInnMode: Boolean,
        isMulti: Boolean
    ) = PayerNameItem(
        name,
        resourceHelper.getString(R.string.item_payer_name_hint),
        tin,
        if(!isMulti && CompanyStorage.isResident()) resourceHelper.getString(R.string.item_payer_inn_prefix) else "",
        error,
        editInnMode
    )

    /**
     * Has the same shape and argument order as buildPayerCountryItem.
     */
    fun buildPayerTaxCodeItem(
        resourceHelper: ResourceHelper,
        taxCode: String,
        error: String = "",
        isShow: Boolean
    ) = PayerTaxCodeItem(
        taxCode,
        resourceHelper.getString(R.string.item_payer_tax_code_hint),
        isShow,
        error,
        ""
    )

    /**
     * Returns a new mutable list on each call, so a caller that changes it does not affect later
     * calls.
     */
    fun getPayerINNIds() = mutableListOf(
        "payer.company.nonResidentCountryAlpha2Code",
        "payer.company.nonResidentRegistrationCode"
    )
}
