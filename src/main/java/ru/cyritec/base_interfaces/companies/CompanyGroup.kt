package ru.cyritec.base_interfaces.companies

import androidx.annotation.Keep

/**
 * A company of a group as the group list shows it, with its balances.
 */
@Keep
data class CompanyGroup(
    val companyId: Long,
    val shortName: String,
    val tin: String,
    val rvc: String,
    val isGroupCompany: Boolean,
    val isAuthorizedMobile: Boolean,
    val isAllowActivate: Boolean,
    val isResident: Boolean,
    val registeredAddress: String,
    var constraints: Boolean?,
    var onSignature: Int?,
    val userId: Long,
    val boxId: Long,
    val balances: List<BalanceGroup> = emptyList(),
    val isDeviceBlocked: Boolean = false,
    val isMKBBServiceOn: Boolean = false
)
