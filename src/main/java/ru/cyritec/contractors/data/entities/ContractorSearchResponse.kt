/*
 * Wrapper for searchContractor results, which holds the hits in arrayData.
 */
package ru.cyritec.contractors.data.entities

import androidx.annotation.Keep

@Keep
data class ContractorSearchResponse(
    val arrayData: List<ContractorSearch>
)
