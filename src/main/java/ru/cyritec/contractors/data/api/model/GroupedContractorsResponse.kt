/*
 * Response of the grouped contractors list. arrayData may be null, and each Group pairs a section
 * letter with the contractors under it.
 */
package ru.cyritec.contractors.data.api.model

import androidx.annotation.Keep
import ru.cyritec.contractors.model.Contractor

/** Contractors grouped in alphabetic sections. */
@Keep
data class GroupedContractorsResponse(
    val arrayData: List<Group>?
) {
    @Keep
    data class Group(
        val alphabetLetter: String,
        val counterparties: List<Contractor>
    )
}
