/*
 * Receives the currency code of the row tapped in CurrencyAdapter.
 */
package ru.cyritec.input_master.data.items.adapter

interface CurrencyCallback {

    fun onCurrencyChosen(currency: String)
}
