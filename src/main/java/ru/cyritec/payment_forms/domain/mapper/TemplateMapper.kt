/*
 * Flattens a payment template into an ordered map from dotted field keys to string values, and
 * builds such a template from a payment. convertTemplateToResultMap first merges the maps from the
 * payer, recipient, payment-details, currency-control and beneficiary helpers. It then writes the
 * optional detail fields one at a time through checkAndPut, which skips nulls and stores booleans
 * as "1" or "0". Because the result is a LinkedHashMap, a later write to an existing key replaces
 * its value but keeps the position where the key first appeared. Keys that arrive from a helper's
 * hash map have no fixed order among themselves.
 */
package ru.cyritec.payment_forms.domain.mapper

import ru.cyritec.base.data.dictionary.BeneficiaryPrivateTypeDictionary
import ru.cyritec.base.util.toFormatAmount
import ru.cyritec.base_interfaces.payment.entities.BeneficiaryEntity
import ru.cyritec.base_interfaces.payment.entities.ClientEntity
import ru.cyritec.base_interfaces.payment.entities.CurrencyControlEntity
import ru.cyritec.base_interfaces.payment.entities.PaymentDetailsEntity
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.payment_templates.Template

/**
 * Builds a Template under the given name that shares the payment's payer, recipient and details
 * objects.
 */
fun paymentToTemplate(payment: PaymentEntity, templateName: String): Template =
    Template(
        templateName,
        payment.payer,
        payment.recipient,
        payment.details
    )


fun convertTemplateToResultMap(template: Template): LinkedHashMap<String, String> {

    // addPaymentDetailsFields already writes amount and priority, and the writes further down
    // replace them. A priority of 0 first lands as "0" and is then overwritten with "5", keeping
    // its original slot in the map.
    return linkedMapOf<String, String>().apply {
        //обрабатываем счет плательщика и реквизиты организации
        putAll(addPayerFields(template.payer))

        //обрабатываем поля получателя: наименование, кпп, инн/ получателя, счёт получателя
        //обработка полей банка получателя: наименование, бик, корр. счёт
        putAll(addRecipientFields(template.recipient))

        //обработка обязательных полей деталей оплаты
        putAll(addPaymentDetailsFields(template.details))
        // ndsAmount and ndsRate are written only when non-null, and the amount is formatted with
        // toFormatAmount like the main amount.
        template.details.ndsAmount?.let {
            checkAndPut(this, "details.ndsAmount", it.toFormatAmount())
        }
        template.details.ndsRate?.let { checkAndPut(this, "details.ndsRate", it) }
        //контроль валютных операций
        putAll(addCurrencyControlFields(template.details.currencyControl))
        //обработка полей бэнефициара
        putAll(addBeneficiaryFields(template.details.beneficiary))

        //обработка необязательных полей детелей платежа для сохранения в шаблоне
        checkAndPut(this, "details.amount", template.details.amount.toFormatAmount())
        // нулевая очерёдность заменяется на 5
        checkAndPut(
            this,
            "details.priority",
            if (template.details.priority == 0) "5" else template.details.priority.toString()
        )
        // A null comment leaves the value from addPaymentDetailsFields in place, and each of the
        // following detail fields is added only when non-null.
        checkAndPut(this, "details.comment", template.details.comment)
        checkAndPut(this, "details.number", template.details.number)
        checkAndPut(this, "details.date", template.details.date)
        checkAndPut(this, "details.status", template.details.status)
        checkAndPut(this, "details.uin", template.details.uin)
        checkAndPut(this, "details.kbk", template.details.kbk)
        checkAndPut(this, "details.oktmo", template.details.oktmo)
        checkAndPut(this, "details.reason", template.details.reason)
        checkAndPut(this, "details.period", template.details.period)
        checkAndPut(this, "details.declarant", template.details.declarant)
        // The type is converted through BeneficiaryPrivateTypeDictionary.intValueToString. The
        // "details.beneficiaryPrivate" key set to "1" marks that the block exists, even when all
        // of its fields were null.
        template.details.beneficiaryPrivate?.let { bp ->
            checkAndPut(this, "details.beneficiaryPrivate.type", BeneficiaryPrivateTypeDictionary.intValueToString(bp.type))
            checkAndPut(this, "details.beneficiaryPrivate.name", bp.name)
            checkAndPut(this, "details.beneficiaryPrivate.inn", bp.inn)
            checkAndPut(this, "details.beneficiaryPrivate.birthday", bp.birthday)
            checkAndPut(this, "details.beneficiaryPrivate.reason", bp.reason)
            put("details.beneficiaryPrivate", "1")
        }

        // Same pattern for confident. Null proxy number and proxy date become empty strings, so
        // those two keys are present whenever confident is, and a "1" marker key is added.
        template.details.confident?.let { w ->
            checkAndPut(this, "details.confident.type", w.type)
            checkAndPut(this, "details.confident.name", w.name)
            checkAndPut(this, "details.confident.address", w.address)
            checkAndPut(this, "details.confident.inn", w.inn)
            checkAndPut(this, "details.confident.kpp", w.kpp)
            checkAndPut(this, "details.confident.proxyNumber", w.proxyNumber.orEmpty())
            checkAndPut(this, "details.confident.proxyDate", w.proxyDate.orEmpty())
            checkAndPut(this, "details.confident.isResident", w.isResident)
            put("details.confident", "1")
        }
        checkAndPut(this, "details.codeIncomeType", template.details.codeIncomeType)
    }
}

/**
 * Converts a payment by wrapping it in a Template with an empty name; the converter never reads
 * the template name.
 */
fun convertTemplateToResultMap(payment: PaymentEntity): LinkedHashMap<String, String> =
    convertTemplateToResultMap(paymentToTemplate(payment, ""))

/**
 * The payer account is always set, and the company name is set whenever a company exists. The
 * other company fields are added only when non-null.
 */
private fun addPayerFields(payer: ClientEntity) =
    hashMapOf(
            "payer.account" to payer.account
    ).apply {
        payer.company?.run {
            put("payer.company.name", name)
            kpp?.let { put("payer.company.kpp", it) }
            inn?.let { put("payer.company.inn", it) }
            nonResidentCountryAlpha2Code?.let { put("payer.company.nonResidentCountryAlpha2Code", it) }
            nonResidentRegistrationCode?.let { put("payer.company.nonResidentRegistrationCode", it) }
        }
    }

/**
 * Amount, priority, comment and isUrgent are always set, a null uipCode becomes an empty string,
 * and expectDate is added only when present. Priority is written raw here, so 0 stays "0" until
 * the caller replaces it.
 */
private fun addPaymentDetailsFields(details: PaymentDetailsEntity) =
    hashMapOf(
            "details.amount" to details.amount.toFormatAmount(),
            "details.priority" to details.priority.toString(),
            "details.comment" to details.comment,
            "details.uipCode" to details.uipCode.orEmpty(),
            "details.isUrgent" to details.isUrgent.toString()
    ).apply {
        details.expectDate?.let { put("details.expectDate", it) }
    }

/**
 * The account and all three bank fields are always written. The company and individual blocks add
 * keys only when those objects exist.
 */
private fun addRecipientFields(recipient: ClientEntity) =
    hashMapOf(
            "recipient.account" to recipient.account
    ).apply {
        put("recipient.bank.name", recipient.bank.name)
        put("recipient.bank.bik", recipient.bank.bik)
        put("recipient.bank.corrAccount", recipient.bank.corrAccount)

        recipient.company?.run {
            put("recipient.company.name", name)
            kpp?.let { put("recipient.company.kpp", it) }
            inn?.let { put("recipient.company.inn", it) }
        }
        recipient.individual?.run {
            // this@apply is the map being built, because inside run the receiver is the
            // individual; null individual fields are skipped.
            checkAndPut(this@apply, "recipient.individual.inn", inn)
            checkAndPut(this@apply, "recipient.individual.fullname", fullname)
            checkAndPut(this@apply, "recipient.individual.address", address)
        }
        // Set only when a company with a non-null safetyInn exists, as the decimal string of its
        // toInt() value.
        recipient.company?.safetyInn?.also { safety ->
            put("recipient.check", safety.toInt().toString())
        }
    }

/**
 * Empty when currencyControl is null; otherwise every key is written, with missing values as empty
 * strings. The contract currency's name and ISO code go under the keys "19" and "19.iso".
 */
private fun addCurrencyControlFields(currencyControl: CurrencyControlEntity?) =
    mapOf<String, String>().toMutableMap().apply {
        currencyControl?.run {
            put("details.currencyControl.kvvo", kvvo.orEmpty())
            put("details.currencyControl.amount", amount?.let { it.toFormatAmount() }.orEmpty())
            put("details.currencyControl.unk", unk.orEmpty())
            put("details.currencyControl.expectDate", expectDate.orEmpty())
            put("19", contractCurrency?.name.orEmpty())
            put("19.iso", contractCurrency?.iso.orEmpty())
            put("details.currencyControl.limitFlag", limitFlag.toString())
        }
    }


/**
 * Empty when beneficiary is null; otherwise only the non-null name, account and description are
 * added.
 */
private fun addBeneficiaryFields(beneficiary: BeneficiaryEntity?) =
    mapOf<String, String>().toMutableMap().apply {
        beneficiary?.run {
            checkAndPut(this@apply, "details.beneficiary.name", name)
            checkAndPut(this@apply, "details.beneficiary.account", account)
            checkAndPut(this@apply, "details.beneficiary.description", description)
        }
    }

/**
 * Stores value under fieldName only when non-null, overwriting any earlier entry for that key.
 */
private fun checkAndPut(map: MutableMap<String, String>, fieldName: String, value: String?) {
    value?.run { map[fieldName] = this }
}

/**
 * Boolean overload: true is stored as "1", false as "0", and null adds nothing.
 */
private fun checkAndPut(map: MutableMap<String, String>, fieldName: String, value: Boolean?) {
    value?.run { map[fieldName] = if (this) "1" else "0" }
}
