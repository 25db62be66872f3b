/*
 * Describes a contractor by id, names, country code, residency flag, tin, rvc, ogrn and accounts.
 */
package ru.cyritec.base_interfaces.contactor

import ru.cyritec.base_interfaces.accounts.Account

/**
 * isResident defaults to false and accounts to an empty list, so callers may omit them.
 */
data class Contractor(val id: Long,
                      val shortName: String?, val holdingName: String?, val countryCode: String?,
                      val isResident: Boolean = false, val tin: String?, val rvc: String?, val ogrn: String?,
                      val accounts: List<Account> = listOf()
) {
    override fun toString(): String = "Contractor(id=$id, shortName=$shortName, holdingName=$holdingName, countryCode=$countryCode, isResident=$isResident, tin=$tin, rvc=$rvc, ogrn=$ogrn, accounts=$accounts)"
}
