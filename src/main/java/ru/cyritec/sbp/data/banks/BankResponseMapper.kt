/*
 * Converts a BankResponse into BankDetails, using title as the name and leaving corrAccount to
 * BankDetails' default.
 */
package ru.cyritec.sbp.data.banks

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.response.BankResponse
import ru.cyritec.sbp.domain.entity.BankDetails

class BankResponseMapper : Mapper<BankResponse, BankDetails> {
    override fun transform(value: BankResponse): BankDetails {
        return BankDetails(
            id = value.id,
            name = value.title,
            bic = value.bic
        )

    }
}
