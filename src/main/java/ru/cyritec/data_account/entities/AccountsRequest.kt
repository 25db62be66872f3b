/*
 * Request holding a list of company references; the list defaults to empty when omitted.
 */
package ru.cyritec.data_account.entities

import androidx.annotation.Keep

/**
 * Keeps the class from being removed or renamed when code is shrunk.
 */
@Keep
data class AccountsRequest(
    val companies: List<CompaniesReq> = emptyList()
)
