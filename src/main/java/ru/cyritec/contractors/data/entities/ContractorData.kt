/*
 * Contractor details returned by getContractorData; only type and registrationDate are non-null,
 * and both contact lists default to empty.
 */
package ru.cyritec.contractors.data.entities

import androidx.annotation.Keep

@Keep
data class ContractorData(
    val type: Int,
    val fullName: String?,
    val kpp: String?,
    val ogrn: String?,
    val registrationDate: String,
    val legalAddress: String?,
    val contactPhoneList: List<String> = listOf(),
    val contactEmailList: List<String> = listOf(),
)
