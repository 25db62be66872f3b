/*
 * Holds a code, an optional operation group and a name, and can be built from a registration
 * MccCode by copying its rusName as the name.
 */
package ru.cyritec.sbp.domain.entity

import androidx.annotation.Keep
import ru.cyritec.sbp.data.service.response.registration.MccCode

@Keep
data class Mcc(val code: String, val operationGroup: Int?, val name: String) {

    constructor(value: MccCode) : this(value.mccCode, value.operationGroup, value.rusName)
}
