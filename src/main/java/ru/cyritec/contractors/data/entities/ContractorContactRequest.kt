/*
 * Contact person fields for a request; every field may be null.
 */
package ru.cyritec.contractors.data.entities

import androidx.annotation.Keep

@Keep
data class ContractorContactRequest(
    val name: String?,
    val jobTitle: String?,
    val phone: String?,
    val email: String?,
)
