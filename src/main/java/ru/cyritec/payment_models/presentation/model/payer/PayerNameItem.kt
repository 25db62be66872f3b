/*
 * Models the payer name field, which also carries the INN as a prefixed sub-value, so one item
 * covers both the name and the INN entries.
 */
package ru.cyritec.payment_models.presentation.model.payer

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class PayerNameItem(
    val name: String = "",
    val hint: String,
    var inn: String = "",
    val innPrefix: String,
    private val errorMessage: String,
    val editInnMode: Boolean
) : BaseItem(
    itemId = ID,
    value = name,
    title = hint,
    subValue = inn,
    subValuePrefix = innPrefix,
    error = errorMessage,
    baseItemType = BaseItemType.PAYER
) {

    /**
     * Matches its own ID through BaseItem or, ignoring case, the INN id, so a lookup by
     * "payer.company.inn" also finds this item.
     */
    override fun equalsId(id: String): Boolean {
        return super.equalsId(id) || ID_INN.equals(id, true)
    }

    companion object {
        const val ID = "payer.company.name"
        const val ID_INN = "payer.company.inn"
    }
}
