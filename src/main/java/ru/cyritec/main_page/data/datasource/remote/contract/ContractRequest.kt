/*
 * Request body naming the company and box whose agreement is activated.
 */
package ru.cyritec.main_page.data.datasource.remote.contract

import androidx.annotation.Keep

@Keep
data class ContractRequest(
    val companyId: Long,
    val boxId: Long
)
