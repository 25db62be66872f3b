/*
 * One contractor record in a response page; text fields may be null, residency defaults to false
 * and accounts to an empty list.
 */
package ru.cyritec.filters.data.entities

import ru.cyritec.base_interfaces.accounts.Account

data class ContractorResponse(
    val id: Long,
    val shortName:String?,
    val holdingName:String?,
    val countryCode: String?,
    val isResident: Boolean = false,
    val tin:String?,
    val rvc:String?,
    val ogrn:String?,
    val accounts:List<Account> = emptyList()
)
