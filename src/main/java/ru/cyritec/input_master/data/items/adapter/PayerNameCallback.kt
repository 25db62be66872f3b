/*
 * Gets the company tapped in the payer list.
 */
package ru.cyritec.input_master.data.items.adapter

import ru.cyritec.base_interfaces.companies.CompanyPay

internal interface PayerNameCallback {
    fun onPayerChosen(payer: CompanyPay)
}
