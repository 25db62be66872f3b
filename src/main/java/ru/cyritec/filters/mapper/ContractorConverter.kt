/*
 * Turns a ContractorResponse into two shapes: an ItemExtra built from the id and short name, and a
 * Contractor that carries the response fields one to one. Both are stateless companion functions,
 * so they can be called without an instance.
 */
package ru.cyritec.filters.mapper

import ru.cyritec.base_interfaces.contactor.Contractor
import ru.cyritec.base_interfaces.filters.ItemExtra
import ru.cyritec.filters.data.entities.ContractorResponse

class ContractorConverter {

    companion object {

        fun responseToItemExtra(it: ContractorResponse): ItemExtra {
            // The third argument is the first character of shortName as text, so "Alpha" gives
            // "A". A null or empty shortName leaves null, which toString turns into the
            // four-letter text "null".
            return ItemExtra(it.id, it.shortName, it.shortName?.let { shortName -> shortName.firstOrNull() }.toString())
        }

        /**
         * The arguments are positional, so their order must match Contractor's parameters. Two
         * fields of the same type in swapped places would still compile.
         */
        fun responseToContractor(it: ContractorResponse): Contractor = Contractor(it.id,
                                                                                   it.shortName,
                                                                                   it.holdingName,
                                                                                   it.countryCode,
                                                                                   it.isResident,
                                                                                   it.tin,
                                                                                   it.rvc,
                                                                                   it.ogrn,
                                                                                   it.accounts)

    }

}
