/*
 * Receives the string of the row tapped in BeneficiaryPrivateTypeAdapter.
 */
package ru.cyritec.input_master.data.items.adapter

interface BeneficiaryPrivateTypeCallback {

    fun onItemChosen(item: String)
}
