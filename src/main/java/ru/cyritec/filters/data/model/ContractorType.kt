/*
 * Fixed set of contractor kinds, each pairing a string id, "0" through "6" in declaration order,
 * with a string resource for its display label; the ids are strings, not numbers.
 */
package ru.cyritec.filters.data.model

import ru.cyritec.filters.R

enum class ContractorType(val id: String, val stringResId: Int) {
    UNDEFINED(id = "0", stringResId = R.string.filter_contractor_type_0),
    FL(id = "1", stringResId = R.string.filter_contractor_type_1),
    UL(id = "2", stringResId = R.string.filter_contractor_type_2),
    INDIVIDUAL_ENTREPRENEUR(id = "3", stringResId = R.string.filter_contractor_type_3),
    NOTARY(id = "4", stringResId = R.string.filter_contractor_type_4),
    LAWYER(id = "5", stringResId = R.string.filter_contractor_type_5),
    PEASANT_FARM(id = "6", stringResId = R.string.filter_contractor_type_6)
}
