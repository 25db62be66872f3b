/*
 * Summary row for one cabinet section with its document count and totals; getFormattedAmount
 * passes overallAmount and the currency code to CurrencyUtil for display formatting.
 */
package ru.cyritec.file_cabinet.data.model

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.currency.CurrencyUtil

@Keep
data class CabinetSectionItem(val index: Int,
                              val name: String,
                              val docCount: Int,
                              val overallAmount: Double,
                              val overallUnPaid: Double,
                              val currency: String) {

    fun getFormattedAmount(): String = CurrencyUtil.getFullSumWithSymbolByCode(
            code = currency,
            sum = overallAmount
    )

}
