/*
 * Company details returned by an INN lookup. Most text fields are nullable, and both contact lists
 * default to empty.
 */
package ru.cyritec.base_interfaces.bank

import androidx.annotation.Keep

@Keep
data class InnData(
    val type: Int,
    val fullName: String?,
    val kpp: String?,
    val ogrn: String?,
    val registrationDate: String,
    val legalAddress: String?,
    val contactPhoneList: List<String> = emptyList(),
    val contactEmailList: List<String> = emptyList(),
) {
    /**
     * True only when name, legal address and KPP are all null or empty; OGRN and contacts do not
     * count.
     */
    fun isEmpty(): Boolean {
        return fullName.isNullOrEmpty() && legalAddress.isNullOrEmpty() && kpp.isNullOrEmpty()
    }
}
