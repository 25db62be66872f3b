/*
 * Maps company and balance response objects into the domain types Company, CompanyGroup and
 * BalanceGroup through static helpers on a companion object. Each helper copies fields straight
 * across by position. A null shortName, tin or rvc becomes an empty string in Company, while
 * CompanyGroup gets them unchanged.
 */
package ru.cyritec.data_companies.mappers

import ru.cyritec.base_interfaces.companies.BalanceGroup
import ru.cyritec.base_interfaces.companies.BalanceGroupResponse
import ru.cyritec.base_interfaces.companies.CompaniesGroupResponse
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.companies.CompanyGroup
import ru.cyritec.data_companies.entities.CompaniesListResponse

class CompaniesListConverter {
    companion object {
        fun balancesRequestToList(it: BalanceGroupResponse): BalanceGroup =
            BalanceGroup(balance = it.balance, currencyCode = it.currencyCode)

        fun companiesRequestToList(it: CompaniesListResponse): Company =
            with(it) {
                // Arguments are positional, so their order must match Company's constructor;
                // reordering that constructor could silently swap fields that share a type.
                Company(isGroupCompany, isAuthorizedMobile, isMcbbServiceEnabled, registeredAddress, isDeviceBlocked, isAllowActivate, isResident, shortName.orEmpty(), tin.orEmpty(), rvc.orEmpty(), companyId, userId, boxId)
            }

        fun companiesRequestToList(it: CompaniesGroupResponse): CompanyGroup =
            with(it) {
                // A null balances list becomes an empty list, and registeredAddress defaults to an
                // empty string here.
                CompanyGroup(companyId, shortName, tin, rvc, isGroupCompany, isAuthorizedMobile, isAllowActivate,isResident, registeredAddress.orEmpty(), constraints, onSignature, userId, boxId, balances?.map {
                    BalanceGroup(it.balance, it.currencyCode)
                }.orEmpty(), isDeviceBlocked = isDeviceBlocked)
            }

        /**
         * Builds a flat Company from a group response, leaving out balances, constraints and
         * onSignature.
         */
        fun companiesGroupRequestToList(it: CompaniesGroupResponse): Company =
            with(it) {
                Company(isGroupCompany, isAuthorizedMobile, isMcbbServiceEnabled, registeredAddress, isDeviceBlocked, isAllowActivate, isResident, shortName.orEmpty(), tin.orEmpty(), rvc.orEmpty(), companyId, userId, boxId)
            }
    }
}
