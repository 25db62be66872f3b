/*
 * Wraps each entry of the MCC codes response in an Mcc, keeping order; an empty response gives an
 * empty list.
 */
package ru.cyritec.sbp.data.register

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.response.registration.MccCodesResponse
import ru.cyritec.sbp.domain.entity.Mcc

class GetMccCodesResponseMapper : Mapper<MccCodesResponse, List<Mcc>> {
    override fun transform(value: MccCodesResponse): List<Mcc> = value.arrayData.map { Mcc(it) }
}
