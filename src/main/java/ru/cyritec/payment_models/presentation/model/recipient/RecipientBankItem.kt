/*
 * Recipient bank field item that packs three values into one BaseItem: name as the main value,
 * with bik and account as the two prefixed sub-values, all read at construction.
 */
package ru.cyritec.payment_models.presentation.model.recipient

import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RecipientBankItem(
    var name: String = "",
    val hint: String,
    var bik: String = "",
    val bikPrefix: String,
    var account: String = "",
    val accountPrefix: String,
    private val showItem: Boolean,
    private val errorMessage: String
) : BaseItem(
    itemId = ID,
    value = name,
    title = hint,
    subValuePrefix = bikPrefix,
    subValue = bik,
    subValuePrefix2 = accountPrefix,
    subValue2 = account,
    show = showItem,
    error = errorMessage,
    baseItemType = BaseItemType.RECIPIENT
) {

    /**
     * Lets this item answer to three ids: whatever the parent accepts, plus ID_BIK or ID_ACCOUNT
     * compared ignoring case, so "RECIPIENT.BANK.BIK" also matches.
     */
    override fun equalsId(id: String): Boolean =
        super.equalsId(id) || id.equals(ID_BIK, true) || id.equals(ID_ACCOUNT, true)

    fun isEmpty() = name == "" && account == "" && bik == ""

    /**
     * Matches a Bank on name and BIK only; a differing account still counts as equal.
     */
    fun isEquals(value: Bank) = value.bankName == name && value.bankBicCode == bik

    companion object {
        const val ID = "recipient.bank.name"
        const val ID_BIK = "recipient.bank.bik"
        const val ID_ACCOUNT = "recipient.bank.corrAccount"
    }
}
