/*
 * Moves data between the wizard's IInputItem list and string maps. toErrorMap and toResultMap read
 * the items: the first collects per-field error texts, and the second flattens values into keyed
 * strings. toResultMap then runs fixed blocks that add, overwrite or remove keys for payer tax
 * data, NDS, bank, country and currency. The add functions work the other way: they find items by
 * type and id and push accounts, companies or attachments into them in place.
 */
package ru.cyritec.payment_forms.presentation.util

import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.components.decodo.toMaskedUNK
import ru.cyritec.base.data.dictionary.CountryDictionary
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base.util.toFormatAmount
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.input_master.data.items.AmountInputItem
import ru.cyritec.input_master.data.items.CommonInputItem
import ru.cyritec.input_master.data.items.IInputItem
import ru.cyritec.input_master.data.items.InnInputItem
import ru.cyritec.input_master.data.items.PayerAccountInputItem
import ru.cyritec.input_master.data.items.PayerNameInputItem
import ru.cyritec.input_master.data.items.PurposePaymentInputItem
import ru.cyritec.input_master.data.items.simple.ButtonAttachmentsItem
import ru.cyritec.input_master.data.items.simple.SelectMasterItem
import ru.cyritec.input_master.data.items.simple.SwitchMasterItem
import ru.cyritec.input_master.util.getCurrencyCodeItem
import ru.cyritec.input_master.util.getNDSItem
import ru.cyritec.input_master.util.getPayerAccount
import ru.cyritec.input_master.util.getPayerCountryItem
import ru.cyritec.input_master.util.getPayerINN
import ru.cyritec.input_master.util.getPayerName
import ru.cyritec.input_master.util.getRecipientBankItem
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_models.presentation.builder.item.PayerFormItemBuilder

/**
 * Maps each CommonInputItem with a non-empty error to that text, in list order.
 */
fun ArrayList<IInputItem>.toErrorMap(
    resourceHelper: ResourceHelper
): LinkedHashMap<String, String> {
    val map = linkedMapOf<String, String>()
    val setCommon = this.filterIsInstance<CommonInputItem>().filter { it.error.isNotEmpty() }

    setCommon.forEach {
        map[it.inputItemId] = it.error
    }

    // This runs after the loop, so a payer account with a null or empty number gets the
    // mandatory-field text. That text replaces any error already stored under that id, and the key
    // keeps its earlier LinkedHashMap position.
    val payerAccount = this.getPayerAccount()
    if (payerAccount != null) {
        if (payerAccount.account.number.isNullOrEmpty()) {
            map[payerAccount.inputItemId] =
                resourceHelper.getString(R.string.error_field_mandatory)
        }
    }

    return map
}

/**
 * Switch and select items become "1" or "0", the unk field is masked, amounts are formatted, and
 * other items give their raw value. The blocks after the loop overwrite any key of the same name.
 */
fun ArrayList<IInputItem>.toResultMap(): LinkedHashMap<String, String> {
    val map = linkedMapOf<String, String>()
    this.forEach { inputItem ->
        when (inputItem) {
            is SwitchMasterItem -> {
                map[inputItem.inputItemId] = booleanToString(inputItem.select)
            }
            is SelectMasterItem -> {
                map[inputItem.inputItemId] = booleanToString(inputItem.positiveSelect)
            }
            else -> {
                when {
                    inputItem.inputItemId == "details.currencyControl.unk" -> {
                        map[inputItem.inputItemId] = inputItem.getInputItemValue().toMaskedUNK()
                    }
                    inputItem is AmountInputItem -> {
                        map[inputItem.inputItemId] = inputItem.getInputItemValue().toFormatAmount()
                    }
                    // Only the three listed ids are stored, so an InnInputItem with any other id
                    // adds nothing. The company and beneficiary ids also write a check value and a
                    // loaded flag of "1" or "0".
                    inputItem is InnInputItem -> {
                        when (inputItem.inputItemId) {
                            "recipient.company.inn" -> {
                                map[inputItem.inputItemId] = inputItem.getInputItemValue()
                                map["recipient.check"] = inputItem.getSafe()
                                map["recipient.check.load"] = booleanToString(inputItem.isLoaded())
                            }
                            "recipient.individual.inn" -> {
                                map[inputItem.inputItemId] = inputItem.getInputItemValue()
                            }
                            "details.beneficiaryPrivate.inn" -> {
                                map[inputItem.inputItemId] = inputItem.getInputItemValue()
                                map["beneficiaryPrivate.check"] = inputItem.getSafe()
                                map["beneficiaryPrivate.check.load"] = booleanToString(inputItem.isLoaded())
                            }
                        }
                    }
                    inputItem is PurposePaymentInputItem -> {
                        map[inputItem.inputItemId] = inputItem.getInputItemValue()
                        map["details.purpose.prompt"] = inputItem.purposePrompt
                    }
                    else -> {
                        map[inputItem.inputItemId] = inputItem.getInputItemValue()
                    }
                }
            }
        }
    }

    /** Блок ручного переопределения описания некоторых полей **/

    /** Блок ИНН **/

    val payerAccount = this.getPayerAccount()
    if (payerAccount != null) {
        // A non-null tin wins, even an empty one. Only a null tin falls back to the selected
        // company's inn, and it becomes "" when that is missing too, so nothing is written.
        val payerAccountTin = payerAccount.account.tin.let {
            if (it == null) {
                this.getPayerName()?.getSelectedCompany()?.inn
            } else {
                it
            }
        } ?: ""

        if (payerAccountTin.isNotEmpty()) {
            map["payer.company.inn"] = payerAccountTin
        }

        // A null or empty rvc becomes "", so payer.company.kpp is written only for a non-empty
        // value.
        val payerAccountKpp = payerAccount.account.rvc.let {
            if (it.isNullOrEmpty()) {
                ""
            } else {
                it
            }
        } ?: ""

        if (payerAccountKpp.isNotEmpty()) {
            map["payer.company.kpp"] = payerAccountKpp
        }
    }

    // An absent payer INN item and an empty value both give "".
    val payerINN = this.getPayerINN()?.let {
        if (it.getInputItemValue().isEmpty()) {
            ""
        } else {
            it.getInputItemValue()
        }
    } ?: ""

    // Only the exact value "0" is written to payer.company.inn. Any other value, including "",
    // removes every id from getPayerINNIds. That also drops entries set above, such as the account
    // tin, if their key is in that list.
    if (payerINN == "0") {
        map["payer.company.inn"] = payerINN
    } else {
        PayerFormItemBuilder.getPayerINNIds().forEach {
            map.remove(it)
        }
    }

    /** Блок НДС **/

    val nds = this.getNDSItem()
    if (nds != null) {
        map["details.ndsRate"] = nds.ndsRate
        map["details.ndsAmount"] = nds.amount
    }

    /** Блок БИК банка **/

    val bank = this.getRecipientBankItem()
    if (bank != null) {
        map["recipient.bank.bik"] = bank.bicCode
        map["recipient.bank.corrAccount"] = bank.bankCorrAccount.toMaskedAccount()
    }

    /** Блок КОД СТРАНЫ **/

    val country = this.getPayerCountryItem()
    if (country != null) {
        // A name the dictionary cannot resolve still writes the key, with "".
        val code = CountryDictionary.getCodeByName(country.value)

        map["payer.company.nonResidentCountryAlpha2Code"] = code ?: ""
    }

    /** Блок валюта документа **/

    val currencyCode = this.getCurrencyCodeItem()

    if (currencyCode != null) {
        map["19"] = currencyCode.value
        // Uses the description when it is non-empty, otherwise the initial value hint.
        map["19.iso"] = currencyCode.description.let {
            if (it.isNotEmpty()) {
                it
            } else {
                currencyCode.getInitValueHint()
            }
        }
    }

    return map
}

/**
 * Gives the first PayerAccountInputItem with id payer.account, or recipient.account when
 * isThisPayer is false, only the accounts flagged for that side. If no such item exists, nothing
 * happens.
 */
fun ArrayList<IInputItem>.addAccountsArray(accounts: List<Account>, isThisPayer: Boolean = true) {
    this.filterIsInstance<PayerAccountInputItem>()
        .find { if (isThisPayer) it.id == "payer.account" else it.id == "recipient.account" }
        ?.also {
            it.setAccountList(if (isThisPayer) accounts.filter { acc -> acc.isForPaymentPayer }
            else accounts.filter { acc -> acc.isForPaymentRecipient })
        }
}

/**
 * Stores the whole map on the first PayerNameInputItem, whatever its id.
 */
fun ArrayList<IInputItem>.addAccountsMap(
    mapAccounts: HashMap<Long, List<Account>>,
    companySelId: Long?
) {
    this.filterIsInstance<PayerNameInputItem>()
        .firstOrNull()
        ?.also {
            it.accountsMap = mapAccounts
        }

    // With a selected company, both account items get that company's list, filtered per side. For
    // example, companySelId 5 missing from the map gives both an empty list. A null id leaves both
    // items untouched.
    if (companySelId != null) {
        val accountsThis = mapAccounts[companySelId] ?: emptyList()
        addAccountsArray(accountsThis, true)
        addAccountsArray(accountsThis, false)
    }
}

fun ArrayList<IInputItem>.addAttachmentsArray(attachments: List<Attachment>) {
    this.filterIsInstance<ButtonAttachmentsItem>()
        .find { it.id == "attachments" }
        ?.also {
            it.setAttachments(attachments)
        }
}

/**
 * Copies the companies into a new ArrayList, so later changes to the caller's list do not reach
 * the item.
 */
fun ArrayList<IInputItem>.addCompanyArray(companies: List<CompanyPay>) {
    this.filterIsInstance<PayerNameInputItem>()
        .find { it.id == "payer.company.name" }
        ?.also {
            it.companyList = ArrayList(companies)
        }
}

private fun booleanToString(value: Boolean): String {
    return when (value) {
        true -> "1"
        else -> "0"
    }
}
