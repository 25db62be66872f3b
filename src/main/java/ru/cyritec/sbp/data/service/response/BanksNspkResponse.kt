/*
 * Wraps a list of BankNspkResponse records in the arrayData field.
 */
package ru.cyritec.sbp.data.service.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BanksNspkResponse(
    val arrayData: List<BankNspkResponse>
) : Serializable
