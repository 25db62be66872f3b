/*
 * Company reference by id, used as the element type of AccountsRequest.companies.
 */
package ru.cyritec.data_account.entities

import androidx.annotation.Keep

@Keep
data class CompaniesReq(
    val companyId: String
)
